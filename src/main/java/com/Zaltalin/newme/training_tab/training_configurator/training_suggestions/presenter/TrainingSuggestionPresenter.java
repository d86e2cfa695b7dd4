/*
 * Presenter life cycle: create populates the screen, onWorkoutClick opens a workout, destroy
 * detaches the view.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.presenter;

import com.Zaltalin.newme.common.model.domain.training.Workout;

public interface TrainingSuggestionPresenter {
    void create();

    void onWorkoutClick(Workout workout);

    void destroy();
}
