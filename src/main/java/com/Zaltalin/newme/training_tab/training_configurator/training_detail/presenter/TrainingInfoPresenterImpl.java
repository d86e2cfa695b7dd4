/*
 * Mediates between the training detail view and the interactor, and serves as the interactor's
 * start callback. A start click shows loading and begins the start process. On success it reads
 * the saved lifecycle state, saves the next state and navigates; on error it hides loading and
 * shows a message. destroy nulls both references, so every later call and any late callback does
 * nothing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.presenter;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.model.TrainingInfoInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoView;

public class TrainingInfoPresenterImpl implements TrainingInfoPresenter,
        TrainingInfoInteractor.ProcessStartCallback {

    private TrainingInfoView view;
    private TrainingInfoInteractor interactor;


    public TrainingInfoPresenterImpl(TrainingInfoView view,
                                     TrainingInfoInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create(Workout workout) {
        // A null workout leaves the interactor without a workout and the view without an adapter.
        if (view != null && workout != null) {
            interactor.initialize(workout);
            view.setWorkout(workout);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onBackClick() {
        if (view != null) {
            view.navigateToFinish();
        }
    }


    @Override
    public void startTrainingClick() {
        if (interactor != null && view != null) {
            view.showLoading();
            interactor.processStartTraining(this);
        }
    }

    @Override
    public void onSuccess() {
        if (interactor != null && view != null) {
            int state = interactor.getState();

            // Move on to the next training life cycle state
            if (TrainingLifeCycle.isTraining(state)) {
                if (interactor.hasWarmUpWorkouts()) {
                    interactor.saveState(TrainingLifeCycle.State.ASKING_FOR_WARM_UP);
                    view.navigateToAskForAddWarmUpExercises();
                } else {
                    interactor.saveState(TrainingLifeCycle.State.TOUCH_TO_START_TRAINING);
                    view.navigateToVideoPlayer();
                }
            } else if (TrainingLifeCycle.isWarmingUp(state)) {
                // Warm-up and stretching each move to their own touch-to-start state before
                // opening the player.
                interactor.saveState(TrainingLifeCycle.State.TOUCH_TO_START_WARM_UP);
                view.navigateToVideoPlayer();
            } else if (TrainingLifeCycle.isStretching(state)) {
                interactor.saveState(TrainingLifeCycle.State.TOUCH_TO_START_STRETCHING);
                view.navigateToVideoPlayer();
            }
        }
    }

    @Override
    public void onError() {
        if (interactor != null && view != null) {
            view.hideLoading();
            view.showProcessStartError();
        }
    }
}
