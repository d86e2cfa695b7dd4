/*
 * Runs one wizard step that shows a whole-number value and its unit in two text fields and returns
 * the step's answer from a presenter. When the view is created, it links the next button to the
 * value field and builds a presenter from itself and the shared feature interactor, then starts
 * it. The presenter holds this fragment as its view, so it can fill both fields through setContent
 * and read the number back through getValue. The presenter is destroyed before the superclass
 * tears the view down.
 */
package com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_abdominal_perimeter.ChooseAbdominalPerimeterPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_abdominal_perimeter.ChooseAbdominalPerimeterPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

public class ChooseAbdominalPerimeterFragment extends WizardFormResponseFragment implements
                                                                                 ChooseAbdominalPerimeterView

{

    @BindView(R.id.et_newme_value)
    EditText et_newme_value;

    @BindView(R.id.et_newme_unit)
    EditText et_newme_unit;

    private ChooseAbdominalPerimeterPresenter presenter;

    public static ChooseAbdominalPerimeterFragment newInstance()
    {
        return new ChooseAbdominalPerimeterFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.newme_fragment_choose_abdominal_perimeter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        linkNextButtonWithEditText(et_newme_value);

        // The presenter exists only after this runs, so calling getResponse or onDestroyView
        // before onViewCreated would throw NullPointerException.
        presenter = new ChooseAbdominalPerimeterPresenterImpl(this,
                                                              NewMeInjector.provideChooseUserFeatureInteractor());
        presenter.create();
    }

    @Override
    public void onDestroyView()
    {

        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void notifyFormOngoingState()
    {

        // Enables next without checking what the field holds.
        enableNextButton();
    }

    @Override
    public ResultResponse getResponse()
    {
        return presenter.getResponse();
    }

    @Override
    public void setContent(int value,
                           String unit)
    {

        // The number is shown as decimal text, so 85 becomes "85".
        et_newme_value.setText(String.valueOf(value));
        et_newme_unit.setText(unit);
    }

    @Override
    public int getValue()
    {
        try
        {
            // Any parse failure returns 0: empty text, "12.5", or "3000000000", which is beyond
            // int range. So 0 also stands for unreadable input.
            return Integer.parseInt(et_newme_value.getText().toString());
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
