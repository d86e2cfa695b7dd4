/*
 * Sits between a DoYouWantAddExercisesView and a TrainingLifeCycleInteractor: each callback
 * records the given int state through the interactor and then, for clicks, tells the view where to
 * navigate. The view reference is dropped in onDestroy, and onCreate and onPositiveClick do
 * nothing once it is null.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.presenter;

import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.view.DoYouWantAddExercisesView;

public class DoYouWantAddExercisePresenterImpl implements DoYouWantAddExercisePresenter {
    private DoYouWantAddExercisesView view;
    private TrainingLifeCycleInteractor exerciseLifeCycleInteractor;

    public DoYouWantAddExercisePresenterImpl(DoYouWantAddExercisesView view, TrainingLifeCycleInteractor exerciseLifeCycleInteractor) {
        this.view = view;
        this.exerciseLifeCycleInteractor = exerciseLifeCycleInteractor;
    }

    @Override
    public void onCreate(final int newState) {
        if (view != null) {
            exerciseLifeCycleInteractor.saveLastState(newState);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onPositiveClick(final int exerciseState) {
        if (view != null) {
            // The state is saved before navigation so the next screen can read it back.
            exerciseLifeCycleInteractor.saveLastState(exerciseState);
            view.navigateToPositive();
        }
    }

    @Override
    public void onNegativeClick(final int exerciseState) {
        // The view is not checked here, so this must be called before onDestroy.
        exerciseLifeCycleInteractor.saveLastState(exerciseState);
        view.navigateToNegative();
    }

    @Override
    public void onBackClick(final int exerciseState) {
        exerciseLifeCycleInteractor.saveLastState(exerciseState);
        view.navigateToFinish();
    }
}
