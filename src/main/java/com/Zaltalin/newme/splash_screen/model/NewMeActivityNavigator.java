package com.Zaltalin.newme.splash_screen.model;

/**
 * Interface that defines what methods are available to navigate to the different activities from the splash screen.
 *
 */

public interface NewMeActivityNavigator {

    /**
     * Every navigation method is expected to leave the splash screen behind it.
     */
    void navigateToWelcome();
    void navigateToFormWizard(int wizardStep);
    void navigateToMainActivity();
    void navigateToAskForAddWarmUpExercises();
    void navigateToAskForAddStretchingExercises();
    void navigateToVideoPlayer();
    void navigateToTrainingSurvey();
    void navigateToTrainingReminder();
}
