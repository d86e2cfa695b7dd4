package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.presenter;

/**
 * Drives the weight and abdominal perimeter screen: load both histories, then record today's
 * weight or perimeter.
 */
public interface UpdateWeightPerimeterPresenter {

    /**
     * Loads the weight history, then the perimeter history; called once the view is ready.
     */
    void create();

    /**
     * Releases the interactors; later callbacks and clicks do nothing.
     */
    void destroy();

    /**
     * Prepares the weight entry. getRecordLastValue and getRecordUnitText then refer to weight
     * until the value is recorded or cancelled.
     */
    void onRecordWeightClick();

    /**
     * Same as onRecordWeightClick, for the abdominal perimeter.
     */
    void onRecordPerimeterClick();

    /**
     * @return the last recorded value of the measure being entered (after one of the record
     * clicks), in the user's unit.
     */
    int getRecordLastValue();

    /**
     * @return the user's unit of the measure being entered.
     */
    String getRecordUnitText();

    /**
     * Records the value typed for the measure being entered when it lies within its limits.
     */
    void onRecordValue(String text);

    /**
     * The value was not entered; nothing is recorded.
     */
    void onRecordCancel();
}
