/*
 * Shows the user's weekly training-minute progress and opens the main screen when the training
 * button is pressed. On creation it builds a presenter, which asks the interactor for data and
 * calls back into setStayActiveData, navigateToTraining or navigateToError. On destruction it
 * destroys the presenter, which clears its view reference, so a load that finishes late does not
 * touch this activity. Both the text and the layout depend on whether the weekly goal is met.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveData;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.presenter.StayActivePresenter;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.presenter.StayActivePresenterImpl;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.view.StayActiveView;
import com.Zaltalin.newme.main.NewMeMainActivity;

public class StayActiveActivity extends NewMeBaseToolbarTextActivity implements StayActiveView {

    /**
     * Tokens replaced inside the string resources. String.replace swaps every occurrence, so a
     * resource may use a token more than once.
     */
    private static String WEEK_GOAL = "WEEK_GOAL";
    private static String WEEK_POINTS = "WEEK_POINTS";
    @BindView(R.id.tv_newme_stay_active_message)
    TextView tv_message;
    @BindView(R.id.btn_newme_stay_active_training)
    Button btn_training;
    @BindView(R.id.pb_newme_weekly_progress)
    ProgressBar progress_weekly_progress;
    @BindView(R.id.tv_newme_progress_minutes_value)
    TextView tv_progress_minutes_value;
    @BindView(R.id.tv_newme_week_goal_text)
    TextView tv_week_goal_text;
    @BindView(R.id.ly_newme_stay_active_goal_completed)
    View ly_goal_completed;
    @BindView(R.id.item_newme_stay_activo_user_progress)
    View item_user_progress;
    @BindView(R.id.tv_newme_stay_active_points)
    TextView tv_goal_completed_points;
    private StayActivePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_stay_active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the presenter here begins the load at once, and its result lands in
        // setStayActiveData, which writes to the bound views.
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the presenter drops its view and stops the interactor
        // while the activity is still intact.
        presenter.destroy();
        super.onDestroy();
    }

    private void initializePresenter() {
        presenter = new StayActivePresenterImpl(this, NewMeInjector.provideStayActiveInteractor());
        presenter.create();
    }

    @OnClick(R.id.btn_newme_stay_active_training)
    public void onClickTraining() {
        if (presenter != null) {
            presenter.onTrainingClick();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_stay_active_title);
    }

    /**
     * Shows exactly one of two states. When the goal is met, it hides the progress item, message
     * and button and shows the completed layout. Otherwise it does the reverse. For example, a
     * count of 90 and a goal of 150 sets the bar to max 150 and progress 90, shows "90", and puts
     * 150 and the points into the message. With a count of 150 and a goal of 150, only the
     * completed layout appears, with the points value.
     */
    @Override
    public void setStayActiveData(StayActiveData stayActiveData) {
        if(stayActiveData.isGoalComplete()) {
            item_user_progress.setVisibility(View.GONE);
            tv_message.setVisibility(View.GONE);
            btn_training.setVisibility(View.GONE);
            ly_goal_completed.setVisibility(View.VISIBLE);
            tv_goal_completed_points.setText(getString(R.string.newme_stay_active_points)
                    .replace(WEEK_POINTS, String.valueOf(stayActiveData.goalPoint)));
        } else {
            item_user_progress.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
            btn_training.setVisibility(View.VISIBLE);
            ly_goal_completed.setVisibility(View.GONE);
            tv_message.setText(getString(R.string.newme_stay_active_message)
                    .replace(WEEK_GOAL, String.valueOf(stayActiveData.trainingMinuteWeekGoal))
                    .replace(WEEK_POINTS, String.valueOf(stayActiveData.goalPoint)));
            // The bar's max is set before its progress, so the progress is measured against the
            // weekly goal rather than the bar's previous max.
            progress_weekly_progress.setMax(stayActiveData.trainingMinuteWeekGoal);
            progress_weekly_progress.setProgress(stayActiveData.trainingMinuteWeekCount);
            tv_progress_minutes_value.setText(String.valueOf(stayActiveData.trainingMinuteWeekCount));
            tv_week_goal_text.setText(getString(R.string.newme_stay_active_progress_training)
                    .replace(WEEK_GOAL, String.valueOf(stayActiveData.trainingMinuteWeekGoal)));
        }
    }

    @Override
    public void navigateToTraining() {
        // Finishing this screen keeps it off the back stack once the user goes to train.
        NewMeMainActivity.startNew(this);
        finish();
    }

    @Override
    public void navigateToError() {
        // The failure screen replaces this one, and the pop-up transition is applied right after
        // finish.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    public static void start(Context from) {
        from.startActivity(new Intent(from, StayActiveActivity.class));
    }
}
