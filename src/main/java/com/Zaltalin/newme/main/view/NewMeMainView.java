/*
 * Contract for the main screen's view: showing or hiding the navigation menu and back button,
 * switching the visible tab content, and moving on to finishing or to prompts about adding warm-up
 * or stretching exercises.
 */
package com.Zaltalin.newme.main.view;

public interface NewMeMainView {

    /**
     * Interface fields are implicitly public static final, and each tab has its own distinct
     * value.
     */
    String TAG_TAB_FRAGMENT_TRAINING = "tag_frag_training";
    String TAG_TAB_FRAGMENT_PROGRESS = "tag_frag_progress";
    String TAG_TAB_FRAGMENT_POINTS = "tag_frag_points";
    String TAG_TAB_FRAGMENT_DEVICES = "tag_frag_devices";
    String TAG_TAB_FRAGMENT_SUGGESTIONS = "tag_frag_suggestions";

    void showNavigationMenu();

    void hideNavigationMenu();

    void showBackButton();

    void hideBackButton();

    void showTrainingConfiguration(boolean trackingGa);

    void showTrainingSuggestions(boolean trackingGa);

    boolean isTrainingConfigurationVisible();

    void showDevices(boolean trackingGa);

    void showUserProgress(boolean trackingGa);

    void showUserPoints(boolean trackingGa);

    void navigateToFinish();

    void navigateToAskForAddWarmUpExercises();

    void navigateToAskForAddStretchingExercises();

}
