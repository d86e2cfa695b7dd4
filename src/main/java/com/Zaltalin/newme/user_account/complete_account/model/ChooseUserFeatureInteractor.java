/*
 * Declares read access to the answers already stored for the account-completion wizard, the units
 * chosen for display, and a teardown call.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

public interface ChooseUserFeatureInteractor {

    void destroy();

    int getSelectedExerciseFrequency();

    String getSelectedBirthDateUtc();

    int getSelectedGender();

    int getSelectedGoal();

    int getHeightInCm();

    int getAbdominalPerimeterInCm();

    int getWeightInGrams();

    int getSelectedLengthUnit();

    int getSelectedWeightUnit();
}
