/*
 * Holds the four unit selections (length, weight, water, swimming) for the units settings screen
 * and decides whether saving is needed. create() reads the current selections from the interactor,
 * keeps a copy as the originals and passes the unit lists and selections to the view. Each click
 * callback replaces one selection and pushes all four back to the view. onSaveClick either returns
 * straight to the view's finish step or asks the interactor to save, with this object as the
 * SaveCallback whose onSaveSuccess or onSaveError then drives the view. create() dereferences both
 * collaborators, so it runs while they are set. destroy() clears both, after which the guarded
 * methods do nothing.
 */
package com.Zaltalin.newme.user_config.about_user.config_units.presenter;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.user_config.about_user.config_units.model.ConfigUnitsInteractor;
import com.Zaltalin.newme.user_config.about_user.config_units.view.ConfigUnitsView;

public class ConfigUnitsPresenterImpl implements ConfigUnitsPresenter, ConfigUnitsInteractor.SaveCallback {

    /**
     * Snapshot taken once in create() and never changed afterwards; hasChanges() compares the
     * current selections against it.
     */
    private int originalSelectedLengthUnit;
    private int originalSelectedWeightUnit;
    private int originalSelectedWaterUnit;
    private int originalSelectedSwimmingUnit;

    /**
     * Current selections, overwritten by each click callback and sent to the interactor on save.
     */
    private int selectedLengthUnit;
    private int selectedWeightUnit;
    private int selectedWaterUnit;
    private int selectedSwimmingUnit;

    /**
     * Set to null by destroy(), so every method except create() checks it before use.
     */
    @Nullable
    public ConfigUnitsView view;

    @Nullable
    public ConfigUnitsInteractor interactor;


    /**
     * Class Constructor and present view.
     *
     * @param view       View corresponding to the current class.
     * @param interactor interactor Interface.
     */
    public ConfigUnitsPresenterImpl(@Nullable ConfigUnitsView view, @Nullable ConfigUnitsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;

    }

    @Override
    public void create() {
        // Each selection is copied into its original, so right after create() hasChanges() is
        // false. For example, if the interactor reports length unit 2, both fields hold 2 until a
        // click brings a different id.
        selectedLengthUnit = interactor.getSelectedLengthUnit();
        originalSelectedLengthUnit = selectedLengthUnit;

        selectedWeightUnit = interactor.getSelectedWeightUnit();
        originalSelectedWeightUnit = selectedWeightUnit;

        selectedWaterUnit = interactor.getSelectedWaterUnit();
        originalSelectedWaterUnit = selectedWaterUnit;

        selectedSwimmingUnit = interactor.getSelectedSwimmingUnit();
        originalSelectedSwimmingUnit = selectedSwimmingUnit;

        // The lists of choices go to the view first, then updateSelected() sends the four current
        // ids.
        view.setUnits(interactor.getLengthUnits(), interactor.getWeightUnits(), interactor.getWaterUnits(), interactor.getSwimmingUnits());
        updateSelected();
    }

    /**
     * sets the values new occurred in the views corresponding
     * to the units of measurement.
     */
    private void updateSelected() {
        // Clicks can still arrive after destroy() has cleared the view; the guard drops them.
        if (view != null) {
            view.setSelectedUnits(selectedLengthUnit, selectedWeightUnit, selectedWaterUnit, selectedSwimmingUnit);
        }
    }

    @Override
    public void destroy() {
        // The interactor is destroyed once; a second destroy() finds it null and only clears the
        // view again.
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onLengthUnitClick(int selectedLengthUnit) {
        this.selectedLengthUnit = selectedLengthUnit;
        updateSelected();
    }

    @Override
    public void onWeightUnitClick(int selectedWeightUnit) {
        this.selectedWeightUnit = selectedWeightUnit;
        updateSelected();
    }

    @Override
    public void onWaterUnitClick(int selectedWaterUnit) {
        this.selectedWaterUnit = selectedWaterUnit;
        updateSelected();
    }

    @Override
    public void onSwimmingUnitClick(int selectedSwimmingUnit) {
        this.selectedSwimmingUnit = selectedSwimmingUnit;
        updateSelected();
    }

    @Override
    public void onSaveClick() {
        // After destroy() both references are null, so a late save press is ignored.
        if (view != null && interactor != null) {
            // Only values are compared, not the number of clicks. If length goes from 2 to 3 and
            // back to 2, nothing is saved and the view finishes at once, without a loading
            // indicator.
            if (hasChanges()) {
                view.showLoading();
                interactor.saveSelectedUnits(selectedLengthUnit, selectedWeightUnit, selectedWaterUnit, selectedSwimmingUnit, this);
            } else {
                view.navigateToFinish();
            }
        }
    }

    /**
     * Verify that the values to modify originally have been changed, otherwise nothing happens.
     *
     * @return Boolean to find out if there have been changes to save or not.
     */
    private boolean hasChanges() {
        // True if any one of the four selections differs from its snapshot.
        return originalSelectedLengthUnit != selectedLengthUnit ||
                originalSelectedWeightUnit != selectedWeightUnit ||
                originalSelectedWaterUnit != selectedWaterUnit ||
                originalSelectedSwimmingUnit != selectedSwimmingUnit;
    }

    /**
     * The save is complete, so the view moves on.
     */
    @Override
    public void onSaveSuccess() {
        if (view != null) {
            view.navigateToFinish();
        }
    }

    /**
     * The loading indicator is removed and the error shown. The snapshots are unchanged, so
     * pressing save again still finds the changes and retries.
     */
    @Override
    public void onSaveError() {
        if (view != null) {
            view.hideLoading();
            view.showSaveUnitsErrorMsg();
        }
    }
}
