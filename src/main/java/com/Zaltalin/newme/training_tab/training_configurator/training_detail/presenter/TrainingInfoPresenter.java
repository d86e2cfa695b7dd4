/*
 * Declares the screen actions the view forwards: creating with a workout, back, start training and
 * teardown.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.presenter;

import com.Zaltalin.newme.common.model.domain.training.Workout;

public interface TrainingInfoPresenter {

    void create(Workout workout);

    void onBackClick();

    void destroy();

    void startTrainingClick();
}
