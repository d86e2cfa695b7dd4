/*
 * Weight step of the account wizard: it shows the weight and unit passed to setContent and reports
 * the typed weight back through getValue. A presenter is built each time the view is created and
 * destroyed with that view. The step's response comes from the presenter, not from the fragment.
 * The shared text watcher ties the weight field to the Next button, so clearing the field disables
 * Next and typing enables it.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_weight;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_weight.ChooseWeightPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_weight.ChooseWeightPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

public class ChooseWeightFragment extends WizardFormResponseFragment
        implements ChooseWeightView {

    /**
     * Package-private so the binding class in the same package can assign it; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.et_newme_weight)
    EditText et_newme_weight;
    @BindView(R.id.et_newme_unit)
    TextView et_newme_unit;

    private ChooseWeightPresenter presenter;

    public static ChooseWeightFragment newInstance() {
        return new ChooseWeightFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_choose_weight;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkNextButtonWithEditText(et_newme_weight);

        presenter = new ChooseWeightPresenterImpl(this,
                NewMeInjector.provideChooseUserFeatureInteractor()
        );
        presenter.create();
    }

    @Override
    public void onDestroyView() {
        // Released before the base teardown, because onViewCreated creates a fresh presenter for
        // every new view.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void setContent(int weight, String unit) {
        // The integer is written as plain digits, e.g. 70 becomes "70".
        et_newme_weight.setText(String.valueOf(weight));
        et_newme_unit.setText(unit);
    }

    @Override
    public double getValue() {
        // Any parse failure yields 0: an empty field throws NumberFormatException, so "" returns 0
        // while "72.5" returns 72.5.
        try {
            return Double.parseDouble(et_newme_weight.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void notifyFormOngoingState() {
        // Next is enabled whenever the step becomes current, whatever the field holds; after that,
        // edits toggle it through the text watcher.
        enableNextButton();
    }

    @Override
    public ResultResponse getResponse() {
        return presenter.getResponse();
    }
}
