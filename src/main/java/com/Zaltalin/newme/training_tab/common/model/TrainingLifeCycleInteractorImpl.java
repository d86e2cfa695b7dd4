/*
 * Implements the training life-cycle operations by passing each call straight to one of two
 * persistence objects. Video player state (goal, last state, reset, finishing the exercise,
 * clearing) goes to VideoPlayerStatesPersistence, and the tutorial flag goes to
 * TutorialsPersistence. It keeps no state of its own beyond those two references.
 */
package com.Zaltalin.newme.training_tab.common.model;

import android.support.annotation.NonNull;

import com.Zaltalin.newme.common.repository.persistence.TutorialsPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;

public class TrainingLifeCycleInteractorImpl implements TrainingLifeCycleInteractor {

    @NonNull
    private final VideoPlayerStatesPersistence persistence;
    @NonNull
    private final TutorialsPersistence tutorialsPersistence;

    public TrainingLifeCycleInteractorImpl(
            @NonNull VideoPlayerStatesPersistence persistence,
            @NonNull TutorialsPersistence tutorialsPersistence) {
        this.persistence = persistence;
        this.tutorialsPersistence = tutorialsPersistence;
    }

    @Override
    public void saveTrainingGoal(int trainingGoal) {
        persistence.saveTrainingGoal(trainingGoal);
    }

    @Override
    @TrainingLifeCycle.State
    public int getLastState() {
        return persistence.getLastState();
    }

    @Override
    public void saveLastState(@TrainingLifeCycle.State int lastState) {
        persistence.saveLastState(lastState);
    }

    @Override
    public void resetDataForLastVideoWatched() {
        persistence.resetLastVideoWatched();
    }

    @Override
    public void finishCurrentExercise() {
        persistence.finishesCurrentExercise();
    }

    @Override
    public boolean shouldShowTutorial() {
        // Inverts the stored viewed flag, so this returns true until tutorialViewed() has recorded
        // the tutorial as seen.
        return !tutorialsPersistence.isVideoPlayerTutorialViewed();
    }

    @Override
    public void tutorialViewed() {
        tutorialsPersistence.setVideoPlayerTutorialViewed();
    }

    @Override
    public void clear() {
        // Only the video player persistence is cleared here; the tutorial flag is left as it is.
        persistence.clear();
    }
}
