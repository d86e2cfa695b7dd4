/*
 * Android screen that shows a training survey and forwards the answer to a presenter. Each of the
 * three buttons and the back key passes a TrainingSurvey.Response code to the presenter. The
 * TrainingSurveyView methods here let the presenter show the accumulated time, a loading state or
 * error snackbars, or open the add-reminder screen. The presenter is built and started in onCreate
 * and released in onDestroy.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.utils.TimeFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.survey.presenter.TrainingSurveyPresenter;
import com.Zaltalin.newme.training_tab.training_cycle.survey.presenter.TrainingSurveyPresenterImpl;
import com.Zaltalin.newme.training_tab.training_cycle.survey.view.TrainingSurveyView;

import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.GOOD;
import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.UNKNOWN;
import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.VERY_EASY;
import static com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurvey.Response.VERY_HARD;

public class TrainingSurveyActivity extends NewMeBaseActivity implements TrainingSurveyView {

    /**
     * Displayed views
     */
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;
    @BindView(R.id.tv_videoplayer_survey_congrats)
    TextView tv_videoplayer_survey_congrats;

    /**
     * Collaborators
     */
    private TrainingSurveyPresenter presenter;


    /**
     * The flags clear whatever task the context was in and start the survey in a fresh one, so it
     * becomes the only screen in its stack. They also let a non-activity context start it.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, TrainingSurveyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown runs, while the activity is still
        // intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initializePresenter() {
        // The injector is given the application context rather than this activity.
        presenter = new TrainingSurveyPresenterImpl(this, NewMeInjector.provideTrainingSurveyInteractor(getApplicationContext()));
        presenter.onCreate();
    }


    /* BUTTON EVENTS */

    @Override
    public void onBackPressed() {
        // Back does not call super, so the key never closes the screen by itself. It is reported
        // as the UNKNOWN answer, which TrainingSurveyInteractorImpl.sendFeedback rejects with
        // onSendError if it reaches it.
        presenter.onReceivingSurveyResponse(UNKNOWN);
    }

    @OnClick(R.id.sb_videoplayer_survey_easy_button_container)
    public void onEasyButtonClicked() {
        presenter.onReceivingSurveyResponse(VERY_EASY);
    }

    @OnClick(R.id.sb_videoplayer_survey_good_button_container)
    public void onGoodButtonClicked() {
        presenter.onReceivingSurveyResponse(GOOD);
    }

    @OnClick(R.id.sb_videoplayer_survey_very_hard_button_container)
    public void onHardButtonClicked() {
        presenter.onReceivingSurveyResponse(VERY_HARD);
    }


    /* OVER-WRITTEN METHODS */

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_training_survey;
    }


    /* TRAINING SURVEY VIEW */

    @Override
    public void navigateToAddReminder() {
        startActivity(new Intent(this, AddTrainingReminderActivity.class));
    }

    @Override
    public void setTotalTimeAccumulated(long totalTimeInMillis) {
        // Rounds up to whole seconds: 1500 ms gives 1.5 and becomes 2, 1000 ms stays 1, and 0
        // stays 0. The division by a double keeps the fraction that ceil needs.
        final int totalTimeInSeconds = (int) Math.ceil(totalTimeInMillis / 1000.0);
        // The formatted hours, minutes and seconds fill the placeholder of the congrats string
        // resource.
        String congratsMsg = getString(R.string.newme_videoplayer_survey_congrats, TimeFunctions.with(totalTimeInSeconds)
                .showHour().showMinute().showSecond().create());

        tv_videoplayer_survey_congrats.setText(congratsMsg);
    }


    /* TRAINING SURVEY VIEW (Loading) */

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }


    /* TRAINING SURVEY VIEW (Error) */

    @Override
    public void showFeedbackRequiredMsg() {
        // Both error messages show a long snackbar anchored on the root layout.
        showSnackbarMessage(rootLayout, R.string.newme_feedback_required, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showSendFeedbackErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_feedback_send_error, Snackbar.LENGTH_LONG);
    }
}
