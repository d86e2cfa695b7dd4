/*
 * Screen operations the suggestion presenter calls: show one main workout and its alternatives, or
 * leave for the main screen or a chosen workout.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.view;

import com.Zaltalin.newme.common.model.domain.training.Workout;

import java.util.List;

public interface TrainingSuggestionView {
    void setTrainingSuggestion(Workout workout);

    void setOtherTrainingSuggestions(List<Workout> workouts);

    void navigateToMain();

    void navigateToTraining(Workout workout);
}
