/*
 * Contract for the survey screen's presenter: create and destroy hooks, plus receiving the user's
 * numeric mark.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.presenter;

public interface TrainingSurveyPresenter {

    void onCreate();

    void onDestroy();

    void onReceivingSurveyResponse(int mark);

}
