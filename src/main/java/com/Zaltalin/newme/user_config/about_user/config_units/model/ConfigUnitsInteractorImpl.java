/*
 * Answers the units screen from the user features repository. The selected unit of each kind is
 * read through the repository's properties. The option lists are built on each call from string
 * resources paired with fixed ids. A save is passed to the repository, and its result is relayed
 * to the caller's callback. destroy releases the repository, so the getters belong before destroy.
 */
package com.Zaltalin.newme.user_config.about_user.config_units.model;

import android.support.annotation.StringRes;
import android.support.v4.util.Pair;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Units over the user features repository. The unit ids are those of the user mapper:
 * length 111 meters / 112 feet, weight 221 kilograms / 222 pounds / 223 stones,
 * water 331 milliliters / 332 fluid ounces, swimming 441 meters / 442 yards.
 */
public class ConfigUnitsInteractorImpl implements ConfigUnitsInteractor {

    /**
     * Owned by this interactor: destroy also destroys the repository, and a null value marks the
     * interactor as released.
     */
    private UserFeaturesRepository repository;

    public ConfigUnitsInteractorImpl(UserFeaturesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void destroy() {
        // The null check turns a repeated destroy into a no-op.
        if (repository != null) {
            repository.destroy();
            repository = null;
        }
    }

    @Override
    public int getSelectedLengthUnit() {
        // Reads through the repository on every call; no selection is cached here.
        return repository.getProperties().getSelectedLengthUnit();
    }

    @Override
    public int getSelectedWeightUnit() {
        return repository.getProperties().getSelectedWeightUnit();
    }

    @Override
    public int getSelectedWaterUnit() {
        return repository.getProperties().getSelectedWaterUnit();
    }

    @Override
    public int getSelectedSwimmingUnit() {
        return repository.getProperties().getSelectedSwimmingUnit();
    }

    @Override
    public List<Pair<String, Integer>> getLengthUnits() {
        // A new list is built on each call, in display order, so a caller that changes it does not
        // affect later calls.
        List<Pair<String, Integer>> units = new ArrayList<>();
        units.add(unit(R.string.newme_config_units_length_meters, 111));
        units.add(unit(R.string.newme_config_units_length_feet, 112));
        return units;
    }

    @Override
    public List<Pair<String, Integer>> getWeightUnits() {
        List<Pair<String, Integer>> units = new ArrayList<>();
        units.add(unit(R.string.newme_config_units_weight_kilograms, 221));
        units.add(unit(R.string.newme_config_units_weight_pounds, 222));
        units.add(unit(R.string.newme_config_units_weight_stones, 223));
        return units;
    }

    @Override
    public List<Pair<String, Integer>> getWaterUnits() {
        List<Pair<String, Integer>> units = new ArrayList<>();
        units.add(unit(R.string.newme_config_units_water_milliliters, 331));
        units.add(unit(R.string.newme_config_units_water_fluid_ounces, 332));
        return units;
    }

    @Override
    public List<Pair<String, Integer>> getSwimmingUnits() {
        List<Pair<String, Integer>> units = new ArrayList<>();
        units.add(unit(R.string.newme_config_units_swimming_meters, 441));
        units.add(unit(R.string.newme_config_units_swimming_yards, 442));
        return units;
    }

    /**
     * The label is resolved with the application context at call time, so NewMeApp.CONTEXT must be
     * set before any list is built.
     */
    private static Pair<String, Integer> unit(@StringRes int label, int unitId) {
        return new Pair<>(NewMeApp.CONTEXT.getString(label), unitId);
    }

    @Override
    public void saveSelectedUnits(int lengthUnit, int weightUnit, int waterUnit, int swimmingUnit, final SaveCallback callback) {
        // After destroy there is no repository: the units are not sent, and neither callback
        // method runs.
        if (repository != null) {
            // The repository result maps one to one: update success becomes save success and
            // update error becomes save error.
            repository.updateUnits(lengthUnit, weightUnit, waterUnit, swimmingUnit, new UserFeaturesRepository.UpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    callback.onSaveSuccess();
                }

                @Override
                public void onUpdateError() {
                    callback.onSaveError();
                }
            });
        }
    }
}
