/*
 * Asks whether to add stretching exercises and hands the answer to the shared add-exercise
 * presenter, tagged with a life-cycle state. The add button sends PREPARING_STRETCHING, while
 * cancel and back both send SURVEY. Of the navigation callbacks the presenter may call, positive
 * opens the main activity, while negative and finish both open the training survey.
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
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;

public class DoYoWantAddStretchingUpExerciseActivity extends NewMeBaseActivity implements DoYouWantAddExercisesView {

    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.btn_videoplayer_add_stretching_exercises_add)
    Button btn_videoplayer_add_stretching_exercises_add;

    private DoYouWantAddExercisePresenter presenter;

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task before starting, so this activity
     * is left alone on the back stack with no earlier screen to return to.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, DoYoWantAddStretchingUpExerciseActivity.class);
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
        // Runs after super.onCreate, so the presenter's first calls happen once the base activity
        // has finished its own creation.
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_do_yo_want_add_stretching_exercise;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here; back is reported to the
        // presenter as a move to the survey state, the same state cancel sends.
        presenter.onBackClick(TrainingLifeCycle.State.SURVEY);
    }

    @Override
    public void navigateToPositive() {
        NewMeMainActivity.startNew(this);
    }

    @Override
    public void navigateToNegative() {
        TrainingSurveyActivity.startNew(this);
    }

    @Override
    public void navigateToFinish() {
        TrainingSurveyActivity.startNew(this);
    }

    // Life-cycle state codes: 30 = stretching question, 31 = add stretching, 40 = finish
    private void initializePresenter() {
        // Passing the application context rather than the activity ties whatever the interactor
        // keeps to the application's lifetime.
        TrainingLifeCycleInteractor interactor = NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext());
        presenter = new DoYouWantAddExercisePresenterImpl(this, interactor);
        // Tells the presenter that this screen stands for the stretching question state.
        presenter.onCreate(TrainingLifeCycle.State.ASKING_FOR_STRETCHING);
    }

    @OnClick(R.id.btn_videoplayer_add_stretching_exercises_add)
    public void onPositiveClick() {
        presenter.onPositiveClick(TrainingLifeCycle.State.PREPARING_STRETCHING);
    }

    @OnClick(R.id.btn_videoplayer_add_stretching_exercises_cancel)
    public void onNegativeClick() {
        presenter.onNegativeClick(TrainingLifeCycle.State.SURVEY);
    }
}
