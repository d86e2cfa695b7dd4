/*
 * Implements the interactor on top of a training API client, a workout mapper and three
 * persistence stores. initialize stores the workout that later calls read, and destroy calls
 * destroy on the API client and drops the workout. processStartTraining reads the last saved state
 * from video persistence to pick a branch. Warm-up and stretching add the mapped workout to the
 * session id already saved, while training starts a new session and saves its id. After a
 * successful server reply it saves the returned program id and a playlist built from the workout's
 * exercises, then reports success; any other state, server error or exception while saving in the
 * training branch reports an error.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.model;

import com.Zaltalin.newme.common.api.TrainingAPI;
import com.Zaltalin.newme.common.model.domain.training.Exercise;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.model.mapper.training.WorkoutServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.WorkoutDto;
import com.Zaltalin.newme.common.model.server.WorkoutMemberDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramDto;
import com.Zaltalin.newme.common.repository.persistence.TrainingPersistence;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

import java.util.ArrayList;
import java.util.List;

public class TrainingInfoInteractorImpl implements TrainingInfoInteractor {

    private final TrainingAPI api;
    private final WorkoutServerToDomainMapper workoutMapper;
    private final UserPersistence userPersistence;
    private final VideoPlayerStatesPersistence videoPersistence;
    private final TrainingPersistence trainingPersistence;

    /**
     * Set by initialize and cleared by destroy; while null, getVideosFromWorkout returns an empty
     * list.
     */
    private Workout workout;


    public TrainingInfoInteractorImpl(TrainingAPI api,
                                      WorkoutServerToDomainMapper workoutMapper,
                                      UserPersistence userPersistence,
                                      VideoPlayerStatesPersistence videoPersistence,
                                      TrainingPersistence trainingPersistence) {
        this.api = api;
        this.workoutMapper = workoutMapper;
        this.userPersistence = userPersistence;
        this.videoPersistence = videoPersistence;
        this.trainingPersistence = trainingPersistence;
    }

    @Override
    public void initialize(Workout workout) {
        this.workout = workout;
    }

    @Override
    public void destroy() {
        api.destroy();
        workout = null;
    }

    @Override
    public void saveState(int state) {
        // The same last-state value is read by getState and by processStartTraining to choose its
        // branch.
        videoPersistence.saveLastState(state);
    }

    @Override
    public int getState() {
        return videoPersistence.getLastState();
    }

    /**
     * Builds one VideoSample per exercise, in exercise order, from its id, duration in
     * milliseconds, video URL and break time in seconds. It reads the field at the moment it is
     * called, so the server callbacks use whatever workout is set when the reply arrives.
     */
    private List<VideoSample> getVideosFromWorkout() {
        List<VideoSample> videos = new ArrayList<>();
        if (workout != null) {
            List<Exercise> exercises = workout.getExercises();
            for (Exercise exercise : exercises) {
                VideoSample videoSample = new VideoSample(exercise.getId(),
                        exercise.getDurationInMillis(),
                        exercise.getUrlVideo(),
                        exercise.getBreakTimeInSec());
                videos.add(videoSample);
            }
        }
        return videos;
    }

    @Override
    public void clearTraining() {
        videoPersistence.clear();
    }

    @Override
    public boolean hasWarmUpWorkouts() {
        List<Workout> warmUpSuggestions = trainingPersistence.getWarmUpOtherSuggestions();
        Workout warmUpMainSuggestion = trainingPersistence.getWarmUpMainSuggestion();
        // && binds tighter than ||, so this is true when a main suggestion exists, or when the
        // other list is non-null and non-empty; for example, no main suggestion and an empty list
        // gives false.
        return warmUpMainSuggestion != null || warmUpSuggestions != null && !warmUpSuggestions.isEmpty();
    }

    @Override
    public void processStartTraining(final ProcessStartCallback callback) {

        // The domain workout is mapped back to its server form so that its program id, phase and
        // exercises can be copied into the build request used by the warm-up, training and
        // stretching branches.
        final WorkoutDto workoutDto = workoutMapper.reverse(workout);
        WorkoutProgramBuildDto workoutProgramBuildDto = WorkoutProgramBuildDto.builder()
                .idProgram(workoutDto.getIdProgram())
                .phase(workoutDto.getPhase())
                .exercises(workoutDto.getExercises())
                .build();

        String userJWT = userPersistence.getProperties().getJwt();

        // The checks run in warm-up, training, stretching order, and only the first match is acted
        // on.
        int state = videoPersistence.getLastState();
        if (TrainingLifeCycle.isWarmingUp(state)) {
            // Add the warm-up program to the current workout session
            int workoutSessionId = videoPersistence.getWorkoutSessionId();
            // Relies on the session id that an earlier successful training start saved.
            api.insertWorkout(userJWT, workoutSessionId, workoutProgramBuildDto, new TrainingAPI.InsertWorkoutCallback() {
                @Override
                public void onInsertSuccess(WorkoutProgramDto workoutProgramDto) {
                    // Program id and playlist are written before callback.onSuccess, so
                    // persistence is already updated when the presenter moves the state on.
                    videoPersistence.saveWarmUpProgramId(workoutProgramDto.getId());
                    videoPersistence.saveWarmUpPlayList(getVideosFromWorkout());
                    callback.onSuccess();
                }

                @Override
                public void onInsertError() {
                    callback.onError();
                }
            });
        } else if (TrainingLifeCycle.isTraining(state)) {
            // Start a new workout session with the training program
            api.startWorkout(userJWT, workoutProgramBuildDto, new TrainingAPI.StartWorkoutCallback() {
                @Override
                public void onStartSuccess(WorkoutMemberDto workoutMemberDto) {
                    try {
                        // Only the first program of the new session is used. A null or empty list
                        // throws, and so does any failure while saving; either way the catch below
                        // turns it into onError.
                        WorkoutProgramDto workoutProgramDto = workoutMemberDto.getWorkoutsProgram().get(0);
                        int idWorkoutProgram = workoutProgramDto.getId();
                        videoPersistence.saveTrainingProgramId(idWorkoutProgram);
                        // This session id is the one later warm-up and stretching insertions read
                        // through getWorkoutSessionId.
                        videoPersistence.saveWorkoutSessionId(workoutMemberDto.getId());
                        videoPersistence.saveTrainingPlayList(getVideosFromWorkout());
                        callback.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError();
                    }

                }

                @Override
                public void onStartError() {
                    callback.onError();
                }
            });
        } else if (TrainingLifeCycle.isStretching(state)) {
            // Add the stretching program to the current workout session
            int workoutSessionId = videoPersistence.getWorkoutSessionId();
            api.insertWorkout(userJWT, workoutSessionId, workoutProgramBuildDto,
                    new TrainingAPI.InsertWorkoutCallback() {
                        @Override
                        public void onInsertSuccess(WorkoutProgramDto workoutProgramDto) {
                            videoPersistence.saveStretchingProgramId(workoutProgramDto.getId());
                            videoPersistence.saveStretchingPlayList(getVideosFromWorkout());
                            callback.onSuccess();
                        }

                        @Override
                        public void onInsertError() {
                            callback.onError();
                        }
                    });
        } else {
            // A state that is none of warm-up, training or stretching fails at once, without a
            // network call.
            callback.onError();
        }
    }
}
