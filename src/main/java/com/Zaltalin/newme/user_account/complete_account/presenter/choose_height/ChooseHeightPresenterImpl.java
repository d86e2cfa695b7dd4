/*
 * Shows a stored height on the height step form and turns the form's entries back into a validated
 * whole-centimetre value. create reads the stored height, uses 170 cm when it lies outside 135–210
 * cm, and shows it as metres and centimetres or as feet and inches, depending on the selected
 * length unit. getResponse reads the form in that same unit, converts it to whole centimetres, and
 * wraps it as the step 3 response or returns a range error. destroy drops the interactor and the
 * view, so create and getResponse must not run after it.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_height;

import com.Zaltalin.newme.common.utils.NewMeErrorFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_height.ChooseHeightView;

public class ChooseHeightPresenterImpl implements ChooseHeightPresenter {

    // Length unit id for feet and inches
    private static final int UNIT_FEET_INCH = 112;
    /**
     * Shown by create whenever the stored height fails the range check.
     */
    private static final int DEFAULT_HEIGHT_IN_CM = 170;
    /**
     * Both bounds are inclusive, so 135 and 210 are accepted.
     */
    private static final int MIN_HEIGHT_IN_CM = 135;
    private static final int MAX_HEIGHT_IN_CM = 210;
    // Wizard step id of the height form
    private static final int STEP_CHOOSE_HEIGHT = 3;

    private ChooseHeightView view;
    private ChooseUserFeatureInteractor interactor;

    public ChooseHeightPresenterImpl(ChooseHeightView view, ChooseUserFeatureInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        int heightInCm = getInitialHeightInCm();

        int lengthUnit = interactor.getSelectedLengthUnit();
        // Every unit id other than the feet-and-inches id is shown as metric.
        if (lengthUnit != UNIT_FEET_INCH) {
            // Splits whole centimetres into metres and remainder, e.g. 170 cm shows as 1 m 70 cm.
            view.showMetricSystem(heightInCm / 100, heightInCm % 100);

        } else {
            // Rounds the height to whole inches first, then splits it into feet and inches, e.g.
            // 182 cm is 71.65 in, so 72 in: 6 ft 0 in.
            int totalInches = (int) Math.round(NewMeUnitsFunctions.centimetersToInches(heightInCm));

            view.showImperialSystem(totalInches / 12, totalInches % 12);

        }
    }

    private int getInitialHeightInCm() {
        // A stored value outside the range, such as an unset one, is replaced by the default
        // rather than shown.
        int heightInCm = interactor.getHeightInCm();
        if (isValidResponse(heightInCm)) {
            return heightInCm;
        }
        return DEFAULT_HEIGHT_IN_CM;
    }

    @Override
    public void destroy() {
        // The null check lets destroy run more than once without failing.
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public ResultResponse getResponse() {
        // The form is read in whichever unit is selected now, the same unit create used to fill
        // it.
        int cm = getHeightInCentimetersFromView();

        if (isValidResponse(cm)) {
            StepFormResponse<Integer> response = new StepFormResponse<>(STEP_CHOOSE_HEIGHT, cm);
            return ResultResponse.success(response);
        }
        // The error text is built from the selected unit with the centimetre bounds, so the
        // message can match the unit the user sees.
        return ResultResponse.error(NewMeErrorFunctions.buildHeightMsg(
                interactor.getSelectedLengthUnit(),
                MIN_HEIGHT_IN_CM,
                MAX_HEIGHT_IN_CM)
        );
    }

    /**
     * Converts both form fields to centimetres and rounds the sum once, e.g. 1 m and 75 cm gives
     * 175 cm.
     */
    private int getHeightInCentimetersFromView() {
        int cm;
        int lengthUnit = interactor.getSelectedLengthUnit();
        if (lengthUnit != UNIT_FEET_INCH) {
            int meters = view.getMetersValue();
            double metersToCm = NewMeUnitsFunctions.metersToCentimeters(meters);

            int centimeters = view.getCentimetersValue();
            double sumCms = metersToCm + centimeters;

            cm = (int) Math.round(sumCms);

        } else {
            int feets = view.getFeetsValue();
            int inches = view.getInchesValue();

            // Feet and inches are summed as inches before conversion, e.g. 5 ft 9 in is 69 in,
            // 175.26 cm, rounded to 175 cm.
            double feetsInInches = NewMeUnitsFunctions.feetsToInches(feets);
            double sumInches = feetsInInches + inches;

            double inchesInCm = NewMeUnitsFunctions.inchesToCentimeters(sumInches);
            cm = (int) Math.round(inchesInCm);
        }
        return cm;
    }

    /**
     * Shared by create, for the stored value, and getResponse, for the entered value, so both use
     * one inclusive range.
     */
    private boolean isValidResponse(int cm) {
        return cm >= MIN_HEIGHT_IN_CM && cm <= MAX_HEIGHT_IN_CM;
    }

}
