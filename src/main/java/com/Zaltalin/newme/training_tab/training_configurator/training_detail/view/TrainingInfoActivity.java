/*
 * Android screen that shows the workout passed in its launch intent and lets the user start it.
 * onCreate reads the parcelable workout, builds the presenter with an interactor from the injector
 * and hands it the workout. The presenter then calls back into the view methods here to fill the
 * list, toggle loading, show errors and navigate. The start button and both back actions are
 * forwarded to the presenter, and onDestroy tears the presenter down before the base class is
 * destroyed.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.model.TrainingInfoInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.presenter.TrainingInfoPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.presenter.TrainingInfoPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.adapter.TrainingInfoAdapter;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;

public class TrainingInfoActivity extends NewMeBaseActivity implements
        TrainingInfoView,
        TrainingInfoAdapter.TrainingInfoAdapterListener {

    /**
     * Key shared by start, which writes the extra, and getWorkoutFromIntent, which reads it back
     * as a parcelable.
     */
    private static final String WORKOUT_EXTRA = "workout";

    @BindView(R.id.rv_newme_training_info) RecyclerView rv_newme_training_info;

    @BindView(R.id.container_newme_loading) View container_newme_loading;
    @BindView(R.id.rootLayout) View rootLayout;

    private TrainingInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_training_info;
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    /**
     * Callers outside the screen launch it here so the workout always travels under the expected
     * key.
     */
    public static void start(Context context, Workout workout) {
        Intent starter = new Intent(context, TrainingInfoActivity.class);
        starter.putExtra(WORKOUT_EXTRA, workout);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Workout workout = getWorkoutFromIntent(intent);
        initializePresenter(workout);
    }

    /**
     * Returns null when there is no intent or no extra, in which case the presenter's create skips
     * both initialization and list setup.
     */
    private Workout getWorkoutFromIntent(Intent intent) {
        Workout workout = null;
        if (intent != null && intent.hasExtra(WORKOUT_EXTRA)) {
            workout = intent.getParcelableExtra(WORKOUT_EXTRA);
        }
        return workout;
    }

    @Override
    protected void onDestroy() {
        // presenter is always assigned in onCreate, so it exists here; destroying it first
        // releases the interactor and detaches this view before the activity goes away.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setWorkout(Workout workout) {
        // Called from the presenter's create. Each call adds one more divider decoration to the
        // same RecyclerView.
        TrainingInfoAdapter trainingInfoAdapter = new TrainingInfoAdapter(this, workout);
        trainingInfoAdapter.setTrainingInfoAdapterListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_newme_training_info.setLayoutManager(linearLayoutManager);
        rv_newme_training_info.setAdapter(trainingInfoAdapter);
        rv_newme_training_info.setHasFixedSize(true);
        rv_newme_training_info.addItemDecoration(new NewMeListDividerItemDecoration(this));
    }


    @Override
    public void navigateToAskForAddWarmUpExercises() {
        DoYouWantAddWarmUpExerciseActivity.startNew(this);
    }

    @Override
    public void navigateToVideoPlayer() {
        VideoPlayerActivity.startNew(this);
    }

    @Override
    public void navigateToFinish() {
        this.finish();
    }

    @Override
    public void showProcessStartError() {
        // A last argument of LENGTH_LONG (0) is passed straight through to the base snackbar helper.
        showSnackbarMessage(rootLayout, R.string.newme_generic_load_error_message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }



    @OnClick(R.id.btn_newme_training_info_start_training)
    public void onStartTrainingClick() {
        presenter.startTrainingClick();
    }

    /**
     * The default back handling is not called; the presenter decides, and it finishes the activity
     * when the view is still attached.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    /**
     * Handled the same way as the system back key.
     */
    @Override
    public void onBackButtonPressed() {
        presenter.onBackClick();
    }


    private void initializePresenter(Workout workout) {
        // The application context is passed so the interactor does not hold this activity.
        TrainingInfoInteractor interactor = NewMeInjector.provideTrainingInfoInteractor(getApplicationContext());
        presenter = new TrainingInfoPresenterImpl(this, interactor);
        presenter.create(workout);
    }
}
