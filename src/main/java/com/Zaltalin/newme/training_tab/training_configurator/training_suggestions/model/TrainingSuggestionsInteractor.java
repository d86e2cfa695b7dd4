/*
 * Supplies suggested workouts for three phases (warm-up, training and stretching), each as one
 * main workout plus a list of alternatives.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model;

import com.Zaltalin.newme.common.model.domain.training.Workout;

import java.util.List;

public interface TrainingSuggestionsInteractor {
    Workout getWarmUpMainSuggestion();

    List<Workout> getWarmUpOtherSuggestions();

    Workout getTrainingMainSuggestion();

    List<Workout> getTrainingOtherSuggestions();

    Workout getStretchMainSuggestion();

    List<Workout> getStretchOtherSuggestions();
}
