package com.Zaltalin.newme.user_config.about_user.config_units.view;

import android.support.v4.util.Pair;

import java.util.List;

/**
 * The screen's side of the units contract. The presenter calls these methods only while it still
 * holds the view.
 */
public interface ConfigUnitsView {

    /**
     * Sets the available units for length, mass, liquids and swimming.
     *
     * @param lengthUnits Units of distance.
     * @param weightUnits Units of mass.
     * @param waterUnits  Units of liquid.
     * @param swimUnits   Swim units.
     */
    void setUnits(List<Pair<String, Integer>> lengthUnits,
                  List<Pair<String, Integer>> weightUnits,
                  List<Pair<String, Integer>> waterUnits,
                  List<Pair<String, Integer>> swimUnits);


    /**
     * Sets the selected units for length, mass, liquids and swimming.
     *
     * @param selectedLengthUnit Units of distance.
     * @param selectedWeightUnit Units of mass.
     * @param selectedWaterUnit  Units of liquid.
     * @param selectedSwimUnit   Swim units.
     */
    void setSelectedUnits(int selectedLengthUnit, int selectedWeightUnit, int selectedWaterUnit, int selectedSwimUnit);

    /**
     * Callback to show dialogs to notify the user to wait, while it is processing information.
     */
    void showLoading();

    /**
     * Callback to hide the loading indicator, invoked when the save fails.
     */
    void hideLoading();

    /**
     * Callback to notify that an error has occurred with the save .
     */
    void showSaveUnitsErrorMsg();

    /**
     * Callback which happens after the information has been saved properly, and proceeds to be able to move on to the next view.
     */
    void navigateToFinish();
}
