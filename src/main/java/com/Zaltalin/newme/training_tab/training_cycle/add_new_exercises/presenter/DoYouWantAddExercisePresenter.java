/*
 * Presenter contract for the screen that asks whether to add exercises, driven by its click
 * callbacks.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.presenter;

public interface DoYouWantAddExercisePresenter {
    void onCreate(int newState);

    void onDestroy();

    void onPositiveClick(int exerciseState);

    void onNegativeClick(int exerciseState);

    void onBackClick(int exerciseState);
}
