package com.Zaltalin.newme.training_tab.common.model;

/**
 * Methods that an 'TrainingLifeCycleInteractor' must implement to perform the different operations
 * (actions of the use cases) that keep in touch with the database (save data and information)
 * that allow within one or several views track (view where goes one step at a time) different TV
 * (multiple views/layout) according to the last states saved in the database.
 */
public interface TrainingLifeCycleInteractor {
    /**
     * It allows to save the training goal according to the last workout.
     *
     * @param trainingGoal type of training
     */
    void saveTrainingGoal(int trainingGoal);

    /**
     * It allows to get the last action that has been performed (there is a list of last actions).
     *
     * @return last action performed
     */
    @TrainingLifeCycle.State
    int getLastState();

    /**
     * It allows to save the last action that has been performed (there is a list of last actions).
     *
     * @param lastState action that was performed
     */
    void saveLastState(@TrainingLifeCycle.State int lastState);

    /**
     * It allows to reset the data according to the last video seen.
     */
    void resetDataForLastVideoWatched();

    /**
     * It allows to finish the current exercise.
     */
    void finishCurrentExercise();

    /**
     * It allows to determine if the tutorial should be shown.
     *
     * @return true if it has not been viewed yet, else false
     */
    boolean shouldShowTutorial();

    /**
     * It allows to set the tutorial as viewed.
     */
    void tutorialViewed();

    /**
     * It allows to clear the saved video player states.
     */
    void clear();
}
