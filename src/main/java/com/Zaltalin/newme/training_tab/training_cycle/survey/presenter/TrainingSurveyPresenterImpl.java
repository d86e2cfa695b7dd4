/*
 * Drives the survey step. On create it records the SURVEY state and shows the accumulated play
 * time. A chosen mark goes to the interactor, and the presenter reacts to the interactor's
 * callbacks: a successful send stores REMINDER and moves on, while a failure hides loading and
 * shows an error. onDestroy clears both references, so any later call or callback does nothing.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.presenter;

import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey;
import com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurveyInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.survey.view.TrainingSurveyView;

public class TrainingSurveyPresenterImpl implements TrainingSurveyPresenter, TrainingSurveyInteractor.SendFeedbackCallback {

    private TrainingSurveyView view;
    private TrainingSurveyInteractor interactor;

    public TrainingSurveyPresenterImpl(TrainingSurveyView surveyView, TrainingSurveyInteractor surveyInteractor) {
        this.view = surveyView;
        this.interactor = surveyInteractor;
    }

    @Override
    public void onCreate() {
        if (view != null) {
            interactor.saveLastState(TrainingLifeCycle.State.SURVEY);
            view.setTotalTimeAccumulated(interactor.getTotalTimePlayedInMillis());
        }
    }

    @Override
    public void onDestroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onReceivingSurveyResponse(int mark) {
        if (view != null) {
            // UNKNOWN means no mark was picked, so the user is prompted instead of a send being
            // made.
            if (mark == TrainingSurvey.Response.UNKNOWN) {
                view.showFeedbackRequiredMsg();
            } else {
                view.showLoading();
                // The presenter passes itself as the callback. Loading stays visible until
                // onSendError hides it; on success the screen navigates away with loading still
                // shown.
                interactor.sendFeedback(mark, this);
            }
        }
    }

    // region Callbacks implemented by [TrainingSurveyInteractor.SendFeedbackCallback]
    @Override
    public void onSendSuccess() {
        // Like onSendError, this does nothing once onDestroy has cleared the view and interactor.
        if (view != null && interactor != null) {
            // REMINDER is saved before leaving, so the stored state matches the screen being
            // opened.
            interactor.saveLastState(TrainingLifeCycle.State.REMINDER);
            view.navigateToAddReminder();
        }
    }

    @Override
    public void onSendError() {
        if (view != null) {
            view.hideLoading();
            view.showSendFeedbackErrorMsg();
        }
    }
    // endregion

}
