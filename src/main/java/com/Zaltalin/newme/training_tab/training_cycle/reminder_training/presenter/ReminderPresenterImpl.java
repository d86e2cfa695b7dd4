/*
 * Keeps the date and time picked for a reminder and drives the view with them. create sets them to
 * two days ahead and must run first, because the fields are zero until then. The selector
 * callbacks overwrite and redisplay them, and setting the reminder passes all five to the view.
 * Back and a confirmed reminder both end the current exercise, then go to the main screen.
 */
package com.Zaltalin.newme.training_tab.training_cycle.reminder_training.presenter;

import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.view.ReminderTrainingView;

import java.util.Calendar;

public class ReminderPresenterImpl implements ReminderPresenter {

    private ReminderTrainingView view;
    private TrainingLifeCycleInteractor interactor;

    private int year, month, day;
    private int hour, minute;

    public ReminderPresenterImpl(ReminderTrainingView view, TrainingLifeCycleInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        // Defaults to the current hour and minute, two days from today.
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year, so day 30 of a 31-day month becomes day 1 of the
        // next month.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so onSelectedDate should receive months in
        // the same base to keep the fields consistent.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        view.showSelectedDate(year, month, day);
        view.showSelectedHour(hour, minute);
    }

    @Override
    public void destroy() {
        // With the view gone, each guarded handler skips its work, including the interactor call
        // on back or on success.
        this.view = null;
    }

    @Override
    public void onSelectDateClick() {
        if (view != null) {
            view.showDateSelector(year, month, day);
        }
    }

    @Override
    public void onSelectHourClick() {
        if (view != null) {
            view.showHourSelector(hour, minute);
        }
    }


    @Override
    public void onBackClick() {
        if (view != null) {
            interactor.finishCurrentExercise();
            view.navigateToMain();
        }
    }

    @Override
    public void onSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        view.showSelectedDate(year, month, day);
    }

    @Override
    public void onSelectedHour(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        view.showSelectedHour(hour, minute);
    }

    @Override
    public void onSetReminderClick() {
        if (view != null) {
            view.navigateToAddToCalendar(year, month, day, hour, minute);
        }
    }

    @Override
    public void onAddReminderSuccess() {
        if (view != null) {
            interactor.finishCurrentExercise();
            view.navigateToMain();
        }
    }
}
