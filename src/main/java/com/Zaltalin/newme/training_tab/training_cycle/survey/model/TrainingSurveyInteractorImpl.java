/*
 * Sends a training survey answer to the server together with the active time of each program
 * played, and exposes stored player state. sendFeedback maps the answer to a feedback id and
 * collects a result for every training, warm-up and stretching program with a positive id. It
 * posts them through TrainingAPI with the stored JWT and session id, then relays the outcome to
 * the caller's callback. The other methods delegate straight to persistence or the API.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.model;

import com.Zaltalin.newme.common.api.TrainingAPI;
import com.Zaltalin.newme.common.model.server.FeedbackDto;
import com.Zaltalin.newme.common.model.server.ProgramResultDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.GOOD;
import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.VERY_EASY;
import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.VERY_HARD;

public class TrainingSurveyInteractorImpl implements TrainingSurveyInteractor {


    /* COLLABORATORS */

    private final UserPersistence userPersistence;
    private final VideoPlayerStatesPersistence persistence;
    private final TrainingAPI api;


    /* CONSTRUCTORS */

    public TrainingSurveyInteractorImpl(UserPersistence userPersistence, VideoPlayerStatesPersistence persistence,
                                        TrainingAPI api) {
        this.persistence = persistence;
        this.api = api;
        this.userPersistence = userPersistence;
    }

    @Override
    public void destroy() {
        // Only the API is released; the persistence objects are left untouched.
        api.destroy();
    }

    @Override
    public void saveLastState(int lastState) {
        persistence.saveLastState(lastState);
    }

    @Override
    public long getTotalTimePlayedInMillis() {
        // Reads a single stored total, separate from the per-program totals that sendFeedback
        // reads.
        return persistence.getTotalTimePlayed();
    }

    @Override
    public void sendFeedback(int response, TrainingSurveyInteractor.SendFeedbackCallback callback) {
        // Assigned in every case that breaks out of the switch, and the default returns first, so
        // the value is always set after it.
        final FeedbackDto feedbackDto;
        switch (response) {
            case VERY_HARD:
                feedbackDto = FeedbackDto
                        .builder()
                        .idFeedback(FeedbackDto.HARD_FEEDBACK_ID)
                        .build();
                break;
            case VERY_EASY:
                feedbackDto = FeedbackDto
                        .builder()
                        .idFeedback(FeedbackDto.EASY_FEEDBACK_ID)
                        .build();
                break;
            case GOOD:
                feedbackDto = FeedbackDto
                        .builder()
                        .idFeedback(FeedbackDto.NORMAL_FEEDBACK_ID)
                        .build();
                break;
            // Any other code, including UNKNOWN (-1), fails at once through onSendError with no
            // request made.
            default:
                callback.onSendError();
                return;
        }
        final List<ProgramResultDto> programResults = new ArrayList<>();
        // Training
        final int trainingProgramId = persistence.getTrainingProgramId();
        // A program id of 0 or below adds no result. The same check applies to warm-up and
        // stretching, and the list keeps that order.
        if (trainingProgramId > 0) {
            // toSeconds truncates: 90,999 ms gives 90 s, not 91, unlike the round-up used for the
            // time shown on the survey screen.
            final int activeTimeInSec = (int) TimeUnit.MILLISECONDS.toSeconds(persistence.getTotalTrainingTimePlayed());
            programResults.add(
                    ProgramResultDto
                            .builder()
                            .idWorkoutProgram(trainingProgramId)
                            .activeTimeInSec(activeTimeInSec)
                            .build()
            );
        }
        // WarmUp
        final int warmUpProgramId = persistence.getWarmUpProgramId();
        if (warmUpProgramId > 0) {
            final int activeTimeInSec = (int) TimeUnit.MILLISECONDS.toSeconds(persistence.getTotalWarmUpTimePlayed());
            programResults.add(
                    ProgramResultDto
                            .builder()
                            .idWorkoutProgram(warmUpProgramId)
                            .activeTimeInSec(activeTimeInSec)
                            .build()
            );
        }
        // Stretching
        final int stretchingProgramId = persistence.getStretchingProgramId();
        if (stretchingProgramId > 0) {
            final int activeTimeInSec = (int) TimeUnit.MILLISECONDS.toSeconds(persistence.getTotalStretchingTimePlayed());
            programResults.add(
                    ProgramResultDto
                            .builder()
                            .idWorkoutProgram(stretchingProgramId)
                            .activeTimeInSec(activeTimeInSec)
                            .build()
            );
        }
        if (programResults.isEmpty()) {
            // With no program results the survey answer is never sent, yet the caller still sees
            // success.
            callback.onSendSuccess();
        } else {
            // The result list is attached to the DTO only when it has entries.
            feedbackDto.setProgramResult(programResults);
            // The request carries the user's JWT from UserPersistence and the stored workout
            // session id, and the API callback maps straight onto the caller's success or error.
            api.finishWorkout(
                    userPersistence.getProperties().getJwt(),
                    persistence.getWorkoutSessionId(),
                    feedbackDto, new TrainingAPI.FinishWorkoutCallback() {
                        @Override
                        public void onFinishSuccess() {
                            callback.onSendSuccess();
                        }

                        @Override
                        public void onFinishError() {
                            callback.onSendError();
                        }
                    }
            );
        }
    }
}
