package com.Zaltalin.newme.user_config.about_user.config_units.model;

import android.support.v4.util.Pair;

import java.util.List;

/**
 * Model side of the units screen: the units the user has selected, the options of each kind
 * (label and unit id) and the save of a new selection.
 */
public interface ConfigUnitsInteractor {

    /**
     * Releases the model. The selected-unit getters must not be used after it.
     */
    void destroy();

    int getSelectedLengthUnit();

    int getSelectedWeightUnit();

    int getSelectedWaterUnit();

    int getSelectedSwimmingUnit();

    /**
     * Each pair is a display label and the unit id to pass to saveSelectedUnits, in display order.
     */
    List<Pair<String, Integer>> getLengthUnits();

    List<Pair<String, Integer>> getWeightUnits();

    List<Pair<String, Integer>> getWaterUnits();

    List<Pair<String, Integer>> getSwimmingUnits();

    /**
     * Sends the four units to the server and, once accepted, stores them for the user.
     */
    void saveSelectedUnits(int lengthUnit, int weightUnit, int waterUnit, int swimmingUnit, SaveCallback callback);

    interface SaveCallback {
        void onSaveSuccess();

        void onSaveError();
    }
}
