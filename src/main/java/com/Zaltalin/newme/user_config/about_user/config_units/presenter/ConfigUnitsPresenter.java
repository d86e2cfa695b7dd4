package com.Zaltalin.newme.user_config.about_user.config_units.presenter;

/**
 * Contract between the units screen and its presenter. create() runs before any click or save, and
 * destroy() ends the presenter's use of the view and interactor.
 */
public interface ConfigUnitsPresenter {


    /**
     * Callback try to load the data (Lengths, weights and so on)
     * from the interactor.
     */
    void create();


    /**
     * Callback invoked to destroy the interactor and
     * set the references to the interactor and the view to null.
     */
    void destroy();

    /**
     * Callback to transmit that a link has received a click, being recovered the selected unit listed.
     * @param selectedLengthUnit Tracked movement generated.
     */
    void onLengthUnitClick(int selectedLengthUnit);

    /**
     * Callback to transmit that a link has received a click, being recovered the selected Mass unit listed.
     *@param  selectedWeightUnit Tracked Mass generated.
     */
    void onWeightUnitClick(int selectedWeightUnit);

    /**
     * Callback to transmit that a link has received a click, being recovered the selected liquid unit listed.
     *@param  selectedWaterUnit Tracked Liquid generated.
     */
    void onWaterUnitClick(int selectedWaterUnit);

    /**
     * Callback to transmit that a link has received a click, being recovered the selected tracked unit on swimming.
     *@param  selectedSwimmingUnit Tracked swimming generated.
     */
    void onSwimmingUnitClick(int selectedSwimmingUnit);


    /**
     * Callback to communicate that it has been pressed the button "save",
     * so it proceeds to save the units selected if there were changes, showing
     * the progress dialog while the info is saved, navigate to finish otherwise.
     */
    void onSaveClick();
}
