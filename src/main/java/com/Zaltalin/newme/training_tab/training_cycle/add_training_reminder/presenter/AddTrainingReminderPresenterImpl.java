/*
 * Handles the reminder prompt: create stores the REMINDER state, and the two click handlers
 * navigate through the view. Add reminder only navigates, while cancel also finishes the current
 * exercise through the interactor. destroy clears the view, after which both clicks do nothing.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.presenter;

import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.view.AddTrainingReminderView;

public class AddTrainingReminderPresenterImpl implements AddTrainingReminderPresenter {
    private AddTrainingReminderView view;
    private final TrainingLifeCycleInteractor interactor;

    public AddTrainingReminderPresenterImpl(AddTrainingReminderView view, TrainingLifeCycleInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        // Runs regardless of the view, so the state is saved even if destroy came first.
        interactor.saveLastState(TrainingLifeCycle.State.REMINDER);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onAddReminderClick() {
        if (view != null) {
            view.navigateToAddReminder();
        }
    }

    @Override
    public void onCancelAddReminderClick() {
        if (view != null) {
            // Finishes the exercise before leaving, so the main screen sees it already completed.
            interactor.finishCurrentExercise();
            view.navigateToMain();
        }
    }
}
