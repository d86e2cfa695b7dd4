/*
 * Screens the reminder prompt can move to.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.view;

public interface AddTrainingReminderView {
    void navigateToAddReminder();

    void navigateToMain();
}
