/*
 * Reads and replaces workout suggestions per phase. Warm-up, training and stretching each have one
 * main workout and a list of others, and replaceWorkouts swaps all six at once.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.training.Workout;

import java.util.List;

public interface TrainingPersistence extends NewMePersistence {


    Workout getWarmUpMainSuggestion();

    List<Workout> getWarmUpOtherSuggestions();

    Workout getTrainingMainSuggestion();

    List<Workout> getTrainingOtherSuggestions();

    Workout getStretchMainSuggestion();

    List<Workout> getStretchOtherSuggestions();

    void replaceWorkouts(Workout warmUpWorkout, List<Workout> othersWarmUpWorkout, Workout mainWorkout,
                       List<Workout> othersMainWorkout, Workout stretchingWorkout, List<Workout> othersStretchingWorkout);
}
