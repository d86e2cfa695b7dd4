/*
 * Shows a stored weight on the weight step form and turns the entered number back into a validated
 * gram value. create takes the stored grams, falls back to NewMeConstants.DEFAULT_WEIGH_IN_GRAMS
 * when they are out of range, converts them to kilograms and shows a whole number in kilograms,
 * pounds or stones with that unit's short label. getResponse reads the number, converts it by the
 * same selected unit to whole grams, and wraps it as the step 4 response or returns a range error.
 * destroy drops the interactor and the view, so the other methods must not run after it.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_weight;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NewMeConstants;
import com.Zaltalin.newme.common.utils.NewMeErrorFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_weight.ChooseWeightView;

public class ChooseWeightPresenterImpl implements ChooseWeightPresenter {

    // Weight unit ids; any other unit is treated as kilograms
    private static final int WEIGH_POUND = 222;
    private static final int WEIGH_STONE = 223;
    // Wizard step id of the weight form
    private static final int STEP_CHOOSE_WEIGHT = 4;

    private ChooseWeightView view;
    private ChooseUserFeatureInteractor interactor;

    public ChooseWeightPresenterImpl(ChooseWeightView view, ChooseUserFeatureInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        // Grams become kilograms first so that each unit branch converts from one base, e.g. 70000
        // g is 70.0 kg.
        double weight = NewMeUnitsFunctions.gramsToKilograms(getInitialWeightInGrams());

        switch (interactor.getSelectedWeightUnit()) {
            // The default branch comes first but, as in any Java switch, is only taken when no
            // case matches, so any unit id other than the two listed shows kilograms.
            default:
                // Rounds to whole kilograms, e.g. 70.4 kg shows as 70.
                view.setContent((int) Math.round(weight),
                        NewMeApp.CONTEXT.getString(R.string.newme_unit_kilograms_short));
                break;
            case WEIGH_POUND:
                // E.g. 70 kg is about 154.32 lb, shown as 154.
                int pounds = (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(weight));
                view.setContent(pounds, NewMeApp.CONTEXT.getString(R.string.newme_unit_pounds_short));
                break;
            case WEIGH_STONE:
                // Rounding to whole stones is coarse, since one stone is about 6.35 kg: 70 kg is
                // about 11.02 st, shown as 11.
                int stones = (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(weight));
                view.setContent(stones, NewMeApp.CONTEXT.getString(R.string.newme_unit_stones_short));
                break;
        }
    }

    private int getInitialWeightInGrams() {
        // An out-of-range stored value, such as an unset one, is replaced by the default so the
        // form always opens inside the accepted range.
        int weightInGrams = interactor.getWeightInGrams();
        if (isValidResponse(weightInGrams)) {
            return weightInGrams;
        }
        return NewMeConstants.DEFAULT_WEIGH_IN_GRAMS;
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
        // The value is read in the currently selected unit, the same one create used to fill the
        // form.
        int grams = getWeightInGramsFromView();

        if (isValidResponse(grams)) {
            StepFormResponse<Integer> response = new StepFormResponse<>(STEP_CHOOSE_WEIGHT, grams);
            return ResultResponse.success(response);
        }
        // The error text takes the selected unit along with the gram bounds, so the message can
        // match the unit the user sees.
        return ResultResponse.error(NewMeErrorFunctions.buildWeightMsg(
                interactor.getSelectedWeightUnit(),
                NewMeConstants.MIN_WEIGHT_IN_GRAMS,
                NewMeConstants.MAX_WEIGHT_IN_GRAMS)
        );
    }

    /**
     * Each branch converts the entered value to kilograms, then to grams, and rounds only once at
     * the end to avoid stacking rounding errors.
     */
    private int getWeightInGramsFromView() {
        int grams;

        switch (interactor.getSelectedWeightUnit()) {
            case WEIGH_POUND:
                double weightInPounds = view.getValue();
                double weightInKilograms = NewMeUnitsFunctions.poundsToKilograms(weightInPounds);
                double weightInGrams = NewMeUnitsFunctions.kilogramsToGrams(weightInKilograms);
                // E.g. 154 lb is about 69.853 kg, 69853 g.
                grams = (int) Math.round(weightInGrams);
                break;
            case WEIGH_STONE:
                double weightInStones = view.getValue();
                double weightStoneInKilograms = NewMeUnitsFunctions.stonesToKilograms(weightInStones);
                double weightStoneInGrams = NewMeUnitsFunctions.kilogramsToGrams(weightStoneInKilograms);
                // E.g. 11 st is also about 69.853 kg, 69853 g, so a round trip through stones can
                // land far from the stored weight.
                grams = (int) Math.round(weightStoneInGrams);
                break;
            default:
                double weightInKilogram = view.getValue();
                double weightInGramsUnrounded = NewMeUnitsFunctions.kilogramsToGrams(weightInKilogram);
                // E.g. 70 kg becomes 70000 g.
                grams = (int) Math.round(weightInGramsUnrounded);
                break;
        }

        return grams;
    }


    /**
     * Inclusive on both ends; shared by create for the stored value and by getResponse for the
     * entered one.
     */
    private boolean isValidResponse(int grams) {
        return grams >= NewMeConstants.MIN_WEIGHT_IN_GRAMS && grams <= NewMeConstants.MAX_WEIGHT_IN_GRAMS;
    }

}
