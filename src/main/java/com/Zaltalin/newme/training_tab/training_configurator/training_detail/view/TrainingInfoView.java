/*
 * Lists the callbacks the presenter uses to drive the screen: showing the workout, toggling
 * loading, reporting a start error, and navigating onward or closing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view;

import com.Zaltalin.newme.common.model.domain.training.Workout;

public interface TrainingInfoView {

    void setWorkout(Workout workout);

    void navigateToAskForAddWarmUpExercises();

    void navigateToVideoPlayer();

    void navigateToFinish();

    void showProcessStartError();

    void showLoading();

    void hideLoading();
}
