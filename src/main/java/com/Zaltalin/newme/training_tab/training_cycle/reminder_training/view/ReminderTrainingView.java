/*
 * Screen operations a reminder presenter calls: open the date or hour picker on current values,
 * show the picked values, and navigate onward.
 */
package com.Zaltalin.newme.training_tab.training_cycle.reminder_training.view;

public interface ReminderTrainingView {

    void showDateSelector(int currentYear, int currentMonth, int currentDay);

    void showHourSelector(int currentHour, int currentMinute);

    void showSelectedDate(int year, int month, int day);

    void showSelectedHour(int hour, int minute);

    void navigateToAddToCalendar(int year, int month, int day, int hour, int minute);

    void navigateToMain();
}
