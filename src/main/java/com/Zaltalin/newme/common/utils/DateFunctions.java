package com.Zaltalin.newme.common.utils;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.model.domain.CalendarDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are read and written in the device time zone and the user's locale; months
 * are zero-based, as in {@link Calendar#MONTH}.
 */
public final class DateFunctions {

    private DateFunctions() {
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Calendar getCalendarForNow() {
        return Calendar.getInstance();
    }

    /**
     * @return a calendar set to the given date (to now when the date is null).
     */
    public static Calendar getCalendarBy(@Nullable Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * @return midnight of the given day; the month is zero-based.
     */
    public static Date getDateBy(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The time is cleared first and set() changes only the date, so the result is midnight.
        // For example, (2024, 0, 31) is 31 January 2024 at 00:00 local time. The calendar is
        // lenient, so day 32 of January rolls over to 1 February.
        setTimeToBeginningOfDay(calendar);
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Parses a date written with the given {@link SimpleDateFormat} pattern.
     *
     * @return the date, or null when the text is null or does not match the pattern.
     */
    @Nullable
    public static Date getDateBy(@Nullable String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // parse() matches from the start and ignores trailing text; out-of-range fields roll
            // over because the format is lenient.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Writes a date with the given {@link SimpleDateFormat} pattern, e.g. "dd MMMM".
     *
     * @return the text, or "" for a null date.
     */
    public static String getDateBy(@Nullable Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date addYearsToDate(Date date, int years) {
        // A null date counts from now. Adding one year to 29 February 2024 gives 28 February 2025.
        Calendar calendar = getCalendarBy(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * Day, month and year in the medium style of the user's locale, e.g. "May 10, 2024".
     */
    public static String formatDateWithUserLocale(Date date) {
        // A null date fails here, unlike getDateBy(Date, String), which returns "".
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /**
     * @return the first day of the week of the user's locale, as a {@link Calendar#DAY_OF_WEEK}
     * value.
     */
    public static int getFirstDayOfWeekWithUserLocale() {
        return Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
    }

    /**
     * @param firstDayOfWeek a {@link Calendar#DAY_OF_WEEK} value.
     * @return the latest day on or before the given day that falls on firstDayOfWeek.
     */
    public static CalendarDay findFirstDayOfWeekBeforeOrEqual(int firstDayOfWeek, CalendarDay day) {
        // firstDayOfWeek must be 1 to 7 (Calendar.SUNDAY to SATURDAY), or the loop never ends;
        // otherwise it steps back at most six days. With Monday first, Thursday 9 May 2024 gives
        // Monday 6 May.
        Calendar calendar = day.getCalendar();
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return CalendarDay.buildFromCalendar(calendar);
    }

    /**
     * Sets the time of the calendar to 00:00:00.000, keeping its day.
     */
    public static void setTimeToBeginningOfDay(Calendar calendar) {
        // HOUR_OF_DAY, not HOUR, so an afternoon time is cleared as well.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Sets the time of the calendar to 23:59:59.999, keeping its day.
     */
    public static void setTimeToEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // 999 ms makes this the last instant of the day, so an inclusive end bound covers the
        // whole day.
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
