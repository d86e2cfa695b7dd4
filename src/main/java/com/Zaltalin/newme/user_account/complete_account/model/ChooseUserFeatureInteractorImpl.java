/*
 * Answers each wizard question by reading the user held by the repository. Every getter fetches
 * that user again rather than caching it, so each call reflects the latest stored answers. Weight
 * is stored in kilograms and converted here to whole grams. destroy hands teardown to the
 * repository, so no getter should be called after it.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

public class ChooseUserFeatureInteractorImpl implements ChooseUserFeatureInteractor {

    private final UserAccountRepository repository;

    public ChooseUserFeatureInteractorImpl(UserAccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public void destroy() {
        // The repository is owned by this interactor, so its teardown goes with this one.
        repository.destroy();
    }

    @Override
    public int getSelectedExerciseFrequency() {
        // The getters call straight through to the returned user, with no check for whether a user
        // has been stored yet.
        return repository.getUserFromPersistence().getExerciseFrequencyPerWeek();
    }

    @Override
    public String getSelectedBirthDateUtc() {
        return repository.getUserFromPersistence().getBirthDateUtc();
    }

    @Override
    public int getSelectedGender() {
        return repository.getUserFromPersistence().getIdGender();
    }

    @Override
    public int getSelectedGoal() {
        return repository.getUserFromPersistence().getIdGoal();
    }

    @Override
    public int getHeightInCm() {
        return repository.getUserFromPersistence().getHeightInCm();
    }

    @Override
    public int getAbdominalPerimeterInCm() {
        return repository.getUserFromPersistence().getAbdominalPerimeterInCm();
    }

    @Override
    public int getWeightInGrams() {
        // The converted kilogram value is rounded to the nearest whole gram before narrowing to
        // int, so a fractional result such as 72500.4 becomes 72500.
        return (int) Math
                .round(NewMeUnitsFunctions.kilogramsToGrams(repository.getUserFromPersistence
                        ().getWeightInKg()));
    }

    @Override
    public int getSelectedLengthUnit() {
        return repository.getUserFromPersistence().getSelectedLengthUnit();
    }

    @Override
    public int getSelectedWeightUnit() {
        return repository.getUserFromPersistence().getSelectedWeightUnit();
    }
}
