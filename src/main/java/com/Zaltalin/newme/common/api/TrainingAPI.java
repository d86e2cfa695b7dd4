/*
 * Declares the training workflow: fetching workout suggestions, starting a workout from a program
 * build, inserting a workout into a session, finishing it with feedback, and fetching a tip.
 * Results return only through per-operation callback interfaces, and destroy lets an
 * implementation drop pending work. insertWorkout and finishWorkout both take a workout session id
 * to identify the session they act on.
 */
package com.Zaltalin.newme.common.api;

import com.Zaltalin.newme.common.model.server.FeedbackDto;
import com.Zaltalin.newme.common.model.server.SuggestionsDto;
import com.Zaltalin.newme.common.model.server.TipDto;
import com.Zaltalin.newme.common.model.server.WorkoutBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutMemberDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramDto;

public interface TrainingAPI {
    void getSuggestions(String token, WorkoutBuildDto workoutBuildDto, final GetSuggestionsCallback callback);
    void insertWorkout(String token, final int workoutSessionId, WorkoutProgramBuildDto workoutProgramBuildDto, final InsertWorkoutCallback callback);
    void startWorkout(String token, WorkoutProgramBuildDto workoutProgramBuildDto, final TrainingAPI.StartWorkoutCallback callback);
    void finishWorkout(String token, int workoutSessionId, FeedbackDto feedbackDto, final FinishWorkoutCallback callback);
    void getTip(final String token, final GetTipCallback callback);
    void destroy();

    public interface GetSuggestionsCallback {
        void onGetSuccess(SuggestionsDto suggestionsDto);

        /**
         * A third outcome besides success and generic error, carrying a message string; among
         * these callbacks only the suggestions one has it.
         */
        void onSubscriptionError(String message);

        void onGetError();
    }

    public interface InsertWorkoutCallback {
        void onInsertSuccess(WorkoutProgramDto workoutProgramDto);

        void onInsertError();
    }

    public interface StartWorkoutCallback {
        void onStartSuccess(WorkoutMemberDto workoutMemberDto);

        void onStartError();
    }

    public interface FinishWorkoutCallback {
        void onFinishSuccess();

        void onFinishError();
    }

    public interface GetTipCallback {
        void onGetTipSuccess(TipDto tipDto);

        void onGetTipError();
    }

}
