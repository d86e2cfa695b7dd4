package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

import java.util.List;

/**
 * Keeps the state of the training session in progress so it can be resumed: the goal, session
 * and program ids, the last player state, the three play lists, the last video and second watched,
 * and the time watched per video and break of each phase.
 */
public interface VideoPlayerStatesPersistence extends NewMePersistence {

    void saveTrainingGoal(int trainingGoalId);

    int getTrainingGoal();

    void saveWorkoutSessionId(int workoutSessionId);

    int getWorkoutSessionId();

    /**
     * Warm-up, training and stretching each keep their own program id, play list and played times.
     * Each getter pairs only with the saver of the same phase.
     */
    void saveWarmUpProgramId(int programId);

    void saveTrainingProgramId(int programId);

    void saveStretchingProgramId(int programId);

    int getWarmUpProgramId();

    int getTrainingProgramId();

    int getStretchingProgramId();

    /**
     * -1 when no state was saved.
     */
    int getLastState();

    void saveLastState(int lastState);

    void saveWarmUpPlayList(List<VideoSample> videoList);

    void saveTrainingPlayList(List<VideoSample> videoList);

    void saveStretchingPlayList(List<VideoSample> videoList);

    List<VideoSample> getWarmUpPlayList();

    List<VideoSample> getTrainingPlayList();

    List<VideoSample> getStretchingPlayList();

    /**
     * A resume needs this index together with the last second watched. When the getter returns -1,
     * there is nothing to resume.
     */
    void saveLastIndexVideoWatched(int indexVideo);

    /**
     * -1 when no video index was saved.
     */
    int getLastIndexVideoWatched();

    void saveLastSecondWatched(long lastSecondWatched);

    long getLastSecondWatched();

    void resetLastVideoWatched();

    void saveLastBreakSecondWatched(int lastBreakSecondWatched);

    int getLastBreakSecondWatched();

    long getTotalTimePlayed();

    long getTotalTrainingTimePlayed();

    long getTotalWarmUpTimePlayed();

    long getTotalStretchingTimePlayed();

    /**
     * Time is recorded per video index within each phase, with a separate saver for the video and
     * for its break.
     */
    void saveTrainingTimePlayed(int indexVideoProgramId, long time);

    void saveTrainingBreakTimePlayed(int indexVideoProgramId, long time);

    void saveWarmUpTimePlayed(int indexVideoProgramId, long time);

    void saveWarmUpBreakTimePlayed(int indexVideoProgramId, long time);

    void saveStretchingTimePlayed(int indexVideoProgramId, long time);

    void saveStretchingBreakTimePlayed(int indexVideoProgramId, long time);

    /**
     * Drops all saved player state and watched times once the exercise is over.
     */
    void finishesCurrentExercise();
}
