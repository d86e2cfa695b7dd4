/*
 * Implements the training endpoints (workout suggestions, a tip, starting a workout, inserting a
 * workout, finishing one with feedback) on top of a shared NewMeAPI instance. Each public method
 * passes the JWT and request body to one NewMeAPI call. It wraps the caller's callback in an
 * IGsonRequestCallback adapter that turns the Gson-decoded reply into a typed success call or an
 * error call, and labels the request with one of this instance's tags. Those tags are the only
 * state the methods share: destroy cancels by them whatever this instance still has queued, while
 * requests made after destroy go out with the same tags and still run.
 */
package com.Zaltalin.newme.common.api;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.model.server.ErrorsDto;
import com.Zaltalin.newme.common.model.server.FeedbackDto;
import com.Zaltalin.newme.common.model.server.SuggestionsDto;
import com.Zaltalin.newme.common.model.server.TipDto;
import com.Zaltalin.newme.common.model.server.WorkoutBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutMemberDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramDto;
import com.android.volley.VolleyError;

import java.util.Random;

public class VolleyTrainingAPI implements TrainingAPI {

    private final NewMeAPI api;
    /**
     * One tag per operation, built once in the constructor; every request of that kind from this
     * instance carries it, and destroy cancels by it.
     */
    private final String getTipTag;
    private final String getWorkoutsTag;
    private final String startWorkoutTag;
    private final String insertWorkoutTag;
    private final String finishWorkoutTag;

    public VolleyTrainingAPI(NewMeAPI api) {
        this.api = api;
        // nextInt(99901) yields 0 to 99900, so identifier lies in 100 to 100000; a draw of 4321,
        // for example, gives tags ending in _4421. The shared suffix gives this instance's tags a
        // value of their own, so destroy here aims at the requests this instance queued rather
        // than those of an instance holding another number.
        int identifier = new Random().nextInt(99901) + 100;
        getTipTag = "newme_tip_" + identifier;
        getWorkoutsTag = "newme_workouts_suggestion_" + identifier;
        startWorkoutTag = "newme_start_workout_suggestion_" + identifier;
        insertWorkoutTag = "newme_insert_workout_suggestion_" + identifier;
        finishWorkoutTag = "newme_finish_workout_suggestion_" + identifier;
    }

    @Override
    public void destroy() {
        // All five tags are cancelled whether or not a request of that kind was ever issued.
        api.cancelPendingRequests(getTipTag);
        api.cancelPendingRequests(getWorkoutsTag);
        api.cancelPendingRequests(startWorkoutTag);
        api.cancelPendingRequests(insertWorkoutTag);
        api.cancelPendingRequests(finishWorkoutTag);
    }

    @Override
    public void getSuggestions(String jwt, WorkoutBuildDto workoutBuild,
                               final GetSuggestionsCallback callback) {
        // The reply is decoded into SuggestionsDto and handed on unchanged; only this method looks
        // inside the error body to choose between two callback paths.
        api.doPostWorkoutsSuggestionsRequest(
                jwt,
                workoutBuild,
                new GsonVolleyRequestProxy.IGsonRequestCallback<SuggestionsDto>() {
                    @Override
                    public void onRequestSuccess(SuggestionsDto suggestionsDto, String message) {
                        callback.onGetSuccess(suggestionsDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error,
                                               @Nullable Exception e,
                                               String message) {
                        ErrorsDto.ErrorDto errorDto = ErrorsDto.parseFromVolleyError(error);
                        // When parseFromVolleyError yields no ErrorDto the code becomes -1, which
                        // matches no case, so a null errorDto always ends in onGetError.
                        int errorCode = errorDto != null ? errorDto.getCode() : -1;
                        switch (errorCode) {
                            case 2028: // SUBSCRIPTION_ERROR
                                // Reaching this case means errorDto was non-null, because the -1
                                // fallback never equals 2028, so getMessage is called on a parsed
                                // error.
                                callback.onSubscriptionError(errorDto.getMessage());
                                break;
                            default:
                                callback.onGetError();
                                break;
                        }
                    }
                },
                getWorkoutsTag
        );
    }

    @Override
    public void getTip(String jwt, final GetTipCallback callback) {
        api.doGetTipRequest(
                jwt,
                new GsonVolleyRequestProxy.IGsonRequestCallback<TipDto>() {
                    @Override
                    public void onRequestSuccess(TipDto tipDto, String message) {
                        callback.onGetTipSuccess(tipDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error,
                                               @Nullable Exception e,
                                               String message) {
                        // The VolleyError, exception and message are all dropped; the caller only
                        // learns that the tip request failed.
                        callback.onGetTipError();
                    }
                },
                getTipTag
        );
    }

    @Override
    public void startWorkout(String jwt, WorkoutProgramBuildDto workoutProgramBuild,
                             final StartWorkoutCallback callback) {
        api.doPostStartWorkout(
                jwt, workoutProgramBuild,
                new GsonVolleyRequestProxy.IGsonRequestCallback<WorkoutMemberDto>() {
                    @Override
                    public void onRequestSuccess(WorkoutMemberDto workoutMemberDto, String message) {
                        callback.onStartSuccess(workoutMemberDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        // As with getTip, every failure collapses to one call, including ones
                        // where error is null and only e is set.
                        callback.onStartError();
                    }
                },
                startWorkoutTag
        );
    }

    @Override
    public void insertWorkout(String jwt, int idWorkoutMember,
                              WorkoutProgramBuildDto workoutProgramBuild,
                              final InsertWorkoutCallback callback) {
        api.doPostInsertWorkout(
                jwt,
                idWorkoutMember,
                workoutProgramBuild,
                new GsonVolleyRequestProxy.IGsonRequestCallback<WorkoutProgramDto>() {
                    @Override
                    public void onRequestSuccess(WorkoutProgramDto workoutProgramDto, String message) {
                        callback.onInsertSuccess(workoutProgramDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onInsertError();
                    }
                },
                insertWorkoutTag
        );
    }

    @Override
    public void finishWorkout(String jwt, int workoutSessionId,
                              FeedbackDto feedback, final FinishWorkoutCallback callback) {
        api.doPutFinishWorkout(
                jwt,
                workoutSessionId,
                feedback,
                new GsonVolleyRequestProxy.IGsonRequestCallback<Void>() {
                    // The reply type is Void, so success carries no body and only signals that the
                    // request for workoutSessionId succeeded.
                    @Override
                    public void onRequestSuccess(Void responseDto, String message) {
                        callback.onFinishSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onFinishError();
                    }
                },
                finishWorkoutTag
        );
    }

}
