/*
 * Survey model operations: send a survey answer with a success or error callback, store a last
 * state, and read total played time.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.model;

public interface TrainingSurveyInteractor {

    void destroy();

    void sendFeedback(int response, SendFeedbackCallback callback);

    void saveLastState(int lastState);

    long getTotalTimePlayedInMillis();

    /* Callbacks */

    interface SendFeedbackCallback {

        void onSendSuccess();

        void onSendError();
    }
}
