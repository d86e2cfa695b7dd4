/*
 * Implements the suggestion source by passing every call straight to a TrainingPersistence, with
 * no caching, filtering or null handling, so whatever the persistence returns, null or an empty
 * list included, reaches the caller unchanged.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.repository.persistence.TrainingPersistence;

import java.util.List;

public class TrainingSuggestionsInteractorImpl implements TrainingSuggestionsInteractor {
    /**
     * Queried anew on every call, so each result comes from the persistence at the time of asking.
     */
    private TrainingPersistence persistence;

    public TrainingSuggestionsInteractorImpl(TrainingPersistence persistence) {
        this.persistence = persistence;
    }

    @Override
    public Workout getWarmUpMainSuggestion() {
        return persistence.getWarmUpMainSuggestion();
    }

    @Override
    public List<Workout> getWarmUpOtherSuggestions() {
        return persistence.getWarmUpOtherSuggestions();
    }

    @Override
    public Workout getTrainingMainSuggestion() {
        return persistence.getTrainingMainSuggestion();
    }

    @Override
    public List<Workout> getTrainingOtherSuggestions() {
        return persistence.getTrainingOtherSuggestions();
    }

    @Override
    public Workout getStretchMainSuggestion() {
        return persistence.getStretchMainSuggestion();
    }

    @Override
    public List<Workout> getStretchOtherSuggestions() {
        return persistence.getStretchOtherSuggestions();
    }
}
