/*
 * Package-private contract for the exercise-frequency wizard step: lifecycle calls, receiving a
 * slider value, and the shared step response.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_exercise_frequency;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

interface ChooseExerciseFrequencyPresenter extends RegisterWizardResponsePresenter {

    void create();

    void destroy();

    void onSelectedExerciseFrequency(int selectedFrequency);
}
