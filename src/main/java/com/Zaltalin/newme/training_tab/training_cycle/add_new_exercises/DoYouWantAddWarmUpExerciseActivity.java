/*
 * Asks whether to add warm-up exercises and hands the answer to the shared add-exercise presenter,
 * tagged with a life-cycle state. The add button sends PREPARING_WARM_UP, while cancel and back
 * both send TOUCH_TO_START_TRAINING. On creation the presenter is told the screen stands for
 * ASKING_FOR_WARM_UP. The navigation callbacks split two ways: positive opens the main activity,
 * while negative and finish both open the video player.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.presenter.DoYouWantAddExercisePresenter;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.presenter.DoYouWantAddExercisePresenterImpl;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.view.DoYouWantAddExercisesView;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;

public class DoYouWantAddWarmUpExerciseActivity extends NewMeBaseActivity implements DoYouWantAddExercisesView {

    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.btn_videoplayer_add_warm_up_exercises_add)
    Button btn_videoplayer_add_warm_up_exercises_add;

    private DoYouWantAddExercisePresenter presenter;

    /**
     * Started in a fresh task with the old one cleared, leaving this activity alone on the back
     * stack.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, DoYouWantAddWarmUpExerciseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only after super.onCreate returns, so base setup comes before
        // any navigation it requests.
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base activity does its own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_do_yo_want_add_warm_exercise;
    }

    @Override
    public void onBackPressed() {
        // Without super, back only informs the presenter, which receives the same state as cancel.
        presenter.onBackClick(TrainingLifeCycle.State.TOUCH_TO_START_TRAINING);
    }

    @Override
    public void navigateToPositive() {
        NewMeMainActivity.startNew(this);
    }

    @Override
    public void navigateToNegative() {
        VideoPlayerActivity.startNew(this);
    }

    /**
     * Negative and finish lead to the same screen, so the presenter's choice between them does not
     * change where the user goes.
     */
    @Override
    public void navigateToFinish() {
        VideoPlayerActivity.startNew(this);
    }

    // Life-cycle state codes: 10 = warm-up question, 11 = add warm-up, 21 = continue with training
    private void initializePresenter() {
        // Built from the application context rather than the activity, so the interactor is not
        // tied to this screen's lifetime.
        TrainingLifeCycleInteractor interactor = NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext());
        presenter = new DoYouWantAddExercisePresenterImpl(this, interactor);
        presenter.onCreate(TrainingLifeCycle.State.ASKING_FOR_WARM_UP);
    }

    @OnClick(R.id.btn_videoplayer_add_warm_up_exercises_add)
    public void onPositiveClick() {
        presenter.onPositiveClick(TrainingLifeCycle.State.PREPARING_WARM_UP);
    }

    @OnClick(R.id.btn_videoplayer_add_warm_up_exercise_cancel)
    public void onNegativeClick() {
        presenter.onNegativeClick(TrainingLifeCycle.State.TOUCH_TO_START_TRAINING);
    }
}
