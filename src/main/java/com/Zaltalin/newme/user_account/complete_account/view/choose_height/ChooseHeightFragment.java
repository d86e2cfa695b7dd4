/*
 * Wizard step that shows a height either as meters and centimeters or as feet and inches, and
 * reads the typed numbers back for the presenter. onViewCreated creates the presenter and calls
 * create, after which the presenter picks a unit system by calling showMetricSystem or
 * showImperialSystem; onDestroyView destroys it. The get*Value methods parse the edit fields on
 * demand, so the presenter sees whatever is currently typed, and getResponse delegates to the
 * presenter.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_height;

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
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_height.ChooseHeightPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_height.ChooseHeightPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

public class ChooseHeightFragment extends WizardFormResponseFragment implements ChooseHeightView {

    private ChooseHeightPresenter presenter;

    @BindView(R.id.et_newme_meters)
    EditText et_newme_meters;
    @BindView(R.id.et_newme_centimeters)
    EditText et_newme_centimeters;
    @BindView(R.id.tv_newme_meters_comma)
    TextView tv_newme_meters_comma;
    @BindView(R.id.et_newme_meters_unit)
    TextView et_newme_meters_unit;
    @BindView(R.id.et_newme_feets)
    EditText et_newme_feets;
    @BindView(R.id.tv_newme_feets_unit)
    EditText tv_newme_feets_unit;
    @BindView(R.id.et_newme_inches)
    EditText et_newme_inches;
    @BindView(R.id.tv_newme_inches_unit)
    EditText tv_newme_inches_unit;


    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_choose_height;
    }

    public static ChooseHeightFragment newInstance() {
        return new ChooseHeightFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is built for each created view and paired with destroy in onDestroyView.
        presenter = new ChooseHeightPresenterImpl(this, NewMeInjector.provideChooseUserFeatureInteractor());
        presenter.create();
    }

    @Override
    public void onDestroyView() {
        // Ends the presenter created in onViewCreated before the superclass tears down the view.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showMetricSystem(int meters, int centimeters) {
        // false selects metric: meter fields visible, feet and inch fields hidden.
        setMetricSystem(false);
        et_newme_meters.setText(String.valueOf(meters));
        et_newme_centimeters.setText(String.valueOf(centimeters));
    }

    @Override
    public void showImperialSystem(int feets, int inches) {
        setMetricSystem(true);
        et_newme_feets.setText(String.valueOf(feets));
        et_newme_inches.setText(String.valueOf(inches));
    }

    /**
     * true shows the feet and inch fields and hides the metric ones; false does the reverse.
     * INVISIBLE keeps the hidden fields' layout space, and they keep their text.
     */
    private void setMetricSystem(boolean imperial) {
        et_newme_meters.setVisibility(imperial ? View.INVISIBLE : View.VISIBLE);
        et_newme_centimeters.setVisibility(imperial ? View.INVISIBLE : View.VISIBLE);
        tv_newme_meters_comma.setVisibility(imperial ? View.INVISIBLE : View.VISIBLE);
        et_newme_meters_unit.setVisibility(imperial ? View.INVISIBLE : View.VISIBLE);

        et_newme_feets.setVisibility(imperial ? View.VISIBLE : View.INVISIBLE);
        tv_newme_feets_unit.setVisibility(imperial ? View.VISIBLE : View.INVISIBLE);
        et_newme_inches.setVisibility(imperial ? View.VISIBLE : View.INVISIBLE);
        tv_newme_inches_unit.setVisibility(imperial ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getMetersValue() {
        // Hidden fields still hold text, so the presenter must choose which pair of getters to
        // read.
        return readIntFromEditText(et_newme_meters);
    }

    @Override
    public int getCentimetersValue() {
        return readIntFromEditText(et_newme_centimeters);
    }

    @Override
    public int getFeetsValue() {
        return readIntFromEditText(et_newme_feets);
    }

    @Override
    public int getInchesValue() {
        return readIntFromEditText(et_newme_inches);
    }

    /**
     * Returns 0 for text that is not a plain integer: an empty field and "1.7" both give 0, while
     * "175" gives 175.
     */
    private int readIntFromEditText(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void notifyFormOngoingState() {
        // Enables the wizard's next button without consulting the presenter or the typed values.
        enableNextButton();
    }

    @Override
    public ResultResponse getResponse() {
        return presenter.getResponse();
    }
}
