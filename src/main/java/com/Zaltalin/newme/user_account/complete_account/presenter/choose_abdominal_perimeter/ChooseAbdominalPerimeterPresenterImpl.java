/*
 * Drives the abdominal-perimeter step of the wizard. create loads the stored perimeter, or a
 * default when it is out of range, and shows it in the user's chosen length unit. getResponse
 * reads the view's value back, converts it to centimeters when the unit is inches, and wraps it in
 * a success or error ResultResponse using the same 30 to 200 cm range. Values are always kept in
 * centimeters between steps; the conversion happens only at the view boundary.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_abdominal_perimeter;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeErrorFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter.ChooseAbdominalPerimeterView;

public class ChooseAbdominalPerimeterPresenterImpl implements ChooseAbdominalPerimeterPresenter {

    private ChooseUserFeatureInteractor interactor;
    private ChooseAbdominalPerimeterView view;

    public ChooseAbdominalPerimeterPresenterImpl(ChooseAbdominalPerimeterView view, ChooseUserFeatureInteractor
            interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        int abdominalPerimeterInCm = getInitialPerimeterInCm();
        int lengthUnit = interactor.getSelectedLengthUnit();

        // Any unit other than the two handled leaves the view without content.
        switch (lengthUnit) {
            case 111: // centimeters
                view.setContent(abdominalPerimeterInCm,
                        NewMeApp.CONTEXT.getString(R.string.newme_unit_centimeters_short));
                break;
            case 112: // inches
                // Rounded to whole inches for display, for example 102 cm becomes about 40.16 and
                // shows as 40.
                int abdominalPerimeterInInches = (int) Math.round(NewMeUnitsFunctions
                        .centimetersToInches(abdominalPerimeterInCm));
                view.setContent(abdominalPerimeterInInches,
                        NewMeApp.CONTEXT.getString(R.string.newme_unit_inches_short));
                break;
        }
    }

    // ----------------------------------------------
    // UTILS
    // ----------------------------------------------

    private int getInitialPerimeterInCm() {
        // For example, a stored 25 is out of range and the view starts at 102 instead.
        int lastPerimeter = interactor.getAbdominalPerimeterInCm();

        // Falls back to a default perimeter when the stored one is out of range
        return isValidResponse(lastPerimeter) ? lastPerimeter : 102;
    }

    @Override
    public void destroy() {
        // Clearing both references releases the view and the interactor; getResponse and create
        // need them, so neither may run after this.
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public ResultResponse getResponse() {
        int abdominalPerimeterInCm = getPerimeterInCentimetersFromView();

        // The error message gets the unit and the same bounds that isValidResponse checks, so it
        // can state the limits the user must meet.
        if (isValidResponse(abdominalPerimeterInCm))
            return ResultResponse.success(
                    new StepFormResponse(StepFormResponse.FormType.ABDOMINAL_PERIMETER, abdominalPerimeterInCm));
        else
            return ResultResponse.error(
                    NewMeErrorFunctions.buildAbdominalPerimeterMsg(
                            interactor.getSelectedLengthUnit(),
                            30,
                            200
                    )
            );
    }

    private int getPerimeterInCentimetersFromView() {
        int abdominalPerimeterInCentimeters;
        // Every unit except inches is read as centimeters. For example, an inch reading of 40
        // converts to 101.6 and rounds to 102, matching the displayed round trip above.
        if (interactor.getSelectedLengthUnit() != 112)
            abdominalPerimeterInCentimeters = view.getValue();
        else
            abdominalPerimeterInCentimeters = (int) Math.round(NewMeUnitsFunctions
                    .inchesToCentimeters(view.getValue()));

        return abdominalPerimeterInCentimeters;
    }

    // Accepted range is 30 to 200 cm
    private boolean isValidResponse(int abdominalPerimeterInCm) {
        // Both bounds are inclusive, so 30 and 200 are accepted.
        return abdominalPerimeterInCm >= 30
                && abdominalPerimeterInCm <= 200;
    }
}
