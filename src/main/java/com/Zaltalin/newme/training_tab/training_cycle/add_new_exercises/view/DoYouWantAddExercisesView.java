/*
 * Navigation targets the matching presenter chooses between.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.view;

public interface DoYouWantAddExercisesView {
    void navigateToPositive();

    void navigateToFinish();

    void navigateToNegative();
}
