/*
 * Actions the reminder prompt screen forwards to its presenter.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.presenter;

public interface AddTrainingReminderPresenter {
    void create();

    void destroy();

    void onAddReminderClick();

    void onCancelAddReminderClick();
}
