/*
 * Calls the exercise frequency presenter makes on its screen.
 */
package com.Zaltalin.newme.user_account.complete_account.view.exercise_frequency;

public interface ChooseExerciseFrequencyView {
    void setExerciseFrequency(int amount);

    void setupSlider(int initialPosition);
}
