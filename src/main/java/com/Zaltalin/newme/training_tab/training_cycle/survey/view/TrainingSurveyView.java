/*
 * UI operations the survey presenter calls: a loading indicator, two messages, the accumulated
 * time in milliseconds, and navigation to reminders.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.view;

public interface TrainingSurveyView {

    void showLoading();

    void hideLoading();

    void showFeedbackRequiredMsg();

    void showSendFeedbackErrorMsg();

    void setTotalTimeAccumulated(long millis);

    void navigateToAddReminder();

}
