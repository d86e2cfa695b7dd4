/*
 * Lets the user choose a date and time and turn them into a calendar event for the next training.
 * Clicks on the two text fields and the button go to a ReminderPresenterImpl, which asks this
 * activity to show pickers, show chosen values or launch the calendar insert. Picker results come
 * back through onDateSet and onTimeSet, and the calendar app's answer through onActivityResult.
 * The presenter is created in onCreate and detached in onDestroy, and every call in between relies
 * on it.
 */
package com.Zaltalin.newme.training_tab.training_cycle.reminder_training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.TimeFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.presenter.ReminderPresenter;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.presenter.ReminderPresenterImpl;
import com.Zaltalin.newme.training_tab.training_cycle.reminder_training.view.ReminderTrainingView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class ReminderTrainingActivity extends NewMeBaseToolbarTextActivity implements ReminderTrainingView,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request code that tags the calendar insert so its result can be told apart in
     * onActivityResult.
     */
    private static final int INSERT_REMINDER_REQUEST = 8733;

    @BindView(R.id.tv_reminder_training_selected_date)
    TextView tv_reminder_training_selected_date;
    @BindView(R.id.tv_reminder_training_selected_hour)
    TextView tv_reminder_training_selected_hour;

    private ReminderPresenter presenter;

    public static void start(Context context) {
        Intent mainIntent = new Intent(context, ReminderTrainingActivity.class);
        // Started without flags, so it opens on top of the calling screen.
        context.startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful insert started here is reported; a cancelled or foreign result is
        // ignored, and super is not called.
        if (requestCode == INSERT_REMINDER_REQUEST && resultCode == RESULT_OK) {
            presenter.onAddReminderSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter and super is not called, so the presenter decides where
        // the user goes.
        presenter.onBackClick();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_videoplayer_reminder_next_training);
    }

    @Override
    public void navigateToAddToCalendar(final int year, final int month, final int day, final int hour, final int minute) {
        Calendar beginCalendar = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so 0 is January. Seconds and milliseconds are not
        // set and keep the values from getInstance.
        beginCalendar.set(year, month, day, hour, minute);

        Calendar endCalendar = Calendar.getInstance();
        // Begin and end get the same fields, so the event has no length: choosing 18 and 30 gives
        // both times 18:30 on the chosen day.
        endCalendar.set(year, month, day, hour, minute);

        Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginCalendar.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.getTimeInMillis())
                .putExtra(Events.TITLE, getString(R.string.txt_title_add_calendar_event))
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
        // Started for a result so that onActivityResult can report success back to the presenter.
        startActivityForResult(calendarIntent, INSERT_REMINDER_REQUEST);
    }

    @Override
    public void navigateToMain() {
        NewMeMainActivity.startNew(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_reminder_training;
    }

    @OnClick(R.id.tv_reminder_training_selected_date)
    public void onSelectDateClick() {
        presenter.onSelectDateClick();
    }

    @OnClick(R.id.tv_reminder_training_selected_hour)
    public void onSelectHourClick() {
        presenter.onSelectHourClick();
    }

    @OnClick(R.id.btn_reminder_training)
    public void onSetReminderClick() {
        presenter.onSetReminderClick();
    }

    private void initializePresenter() {
        TrainingLifeCycleInteractor exerciseLifeCycleInteractor = NewMeInjector.provideTrainingLifeCycleInteractor(getApplicationContext());
        presenter = new ReminderPresenterImpl(this, exerciseLifeCycleInteractor);
        presenter.create();
    }

    @Override
    public void showDateSelector(int selectedYear, int selectedMonth, int selectedDay) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(ReminderTrainingActivity.this, selectedYear, selectedMonth, selectedDay);
        // Setting the minimum to now stops the picker from offering days before today.
        dpd.setMinDate(DateFunctions.getCalendarForNow());
        dpd.show(getFragmentManager(), "ReminderTrainingDatePickerFragment");
    }

    @Override
    public void showHourSelector(int selectedHour, int selectedMinute) {
        // The last argument follows the device's 24-hour setting, so the picker matches the system
        // clock format.
        TimePickerDialog tpd = TimePickerDialog.newInstance(ReminderTrainingActivity.this, selectedHour, selectedMinute, DateFormat.is24HourFormat(this));
        tpd.show(getFragmentManager(), "ReminderTrainingHourPickerFragment");
    }

    @Override
    public void showSelectedDate(int year, int month, int day) {
        // The three ints are wrapped in CalendarDay and formatted in the user's locale before
        // display.
        CalendarDay calendarDay = new CalendarDay(year, month, day);
        String formatDateTime = DateFunctions.formatDateWithUserLocale(calendarDay.getDate());
        tv_reminder_training_selected_date.setText(formatDateTime);
    }

    @Override
    public void showSelectedHour(int hour, int minute) {
        // Only hour and minute are set on a Calendar for now; the date part does not matter
        // because only hour and minute are formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        String formatHour = TimeFunctions.with(calendar.getTime())
                .showHour()
                .showMinute()
                .create();
        tv_reminder_training_selected_hour.setText(formatHour);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        presenter.onSelectedDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The picker's seconds are dropped, since the presenter works in hours and minutes only.
        presenter.onSelectedHour(hourOfDay, minute);
    }
}
