/*
 * Declares the actions a reminder screen reports to its presenter: lifecycle, date and hour
 * picking, setting the reminder, and leaving.
 */
package com.Zaltalin.newme.training_tab.training_cycle.reminder_training.presenter;

public interface ReminderPresenter {

    void create();

    void destroy();

    void onSelectDateClick();

    void onSelectHourClick();

    void onSelectedDate(int year, int month, int day);

    void onSelectedHour(int hour, int minute);

    void onSetReminderClick();

    void onAddReminderSuccess();

    void onBackClick();
}
