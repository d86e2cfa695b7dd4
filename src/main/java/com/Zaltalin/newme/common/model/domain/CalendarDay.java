/*
 * Represents a calendar day as year, zero-based month and day-of-month with no time part,
 * converting to and from Calendar and Date and stepping one day forward or back. It is parcelable
 * and ordered chronologically, and equality and hashing use the three fields, so it can serve as a
 * map key or set element. Conversions use the default Calendar instance, so the local time zone
 * decides which day a Date falls on.
 */
package com.Zaltalin.newme.common.model.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Zaltalin.newme.common.utils.DateFunctions;

import java.util.Calendar;
import java.util.Date;

public class CalendarDay implements
        Comparable<CalendarDay>,
        Parcelable {
    /**
     * Reads year, month and day in the same order writeToParcel writes them; changing either order
     * swaps the fields without any error.
     */
    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel parcel) {
            return new CalendarDay(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt());
        }

        @Override
        public CalendarDay[] newArray(int i) {
            return new CalendarDay[i];
        }
    };

    public static CalendarDay buildFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new CalendarDay(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay buildFromCalendar(Calendar calendar) {
        return new CalendarDay(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets the fields on a Calendar and lets add roll the month and year over, so day 31 of month
     * 11 becomes day 1 of month 0 in the next year; the same holds in reverse for
     * buildPreviousDay.
     */
    public static CalendarDay buildNextDay(CalendarDay calendarDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendarDay.year);
        calendar.set(Calendar.MONTH, calendarDay.month);
        calendar.set(Calendar.DAY_OF_MONTH, calendarDay.day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return CalendarDay.buildFromCalendar(calendar);
    }

    public static CalendarDay buildPreviousDay(CalendarDay calendarDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendarDay.year);
        calendar.set(Calendar.MONTH, calendarDay.month);
        calendar.set(Calendar.DAY_OF_MONTH, calendarDay.day);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return CalendarDay.buildFromCalendar(calendar);
    }

    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || !(object instanceof CalendarDay)) {
            return false;
        }

        CalendarDay other = (CalendarDay) object;

        return year == other.year &&
                month == other.month &&
                day == other.day;
    }

    @Override
    public String toString() {
        // Prints the month as stored, zero-based, so the first of January shows as month 0.
        return year + "/" + month + "/" + day;
    }

    @Override
    public int hashCode() {
        int res = 31;
        final int prime = 31;

        res = prime * res + year;
        res = prime * res + month;
        res = prime * res + day;

        return res;
    }

    /**
     * Calls DateFunctions.setTimeToBeginningOfDay before the date fields are set, so the time part
     * comes from that helper while year, month and day come from this object.
     */
    public Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        DateFunctions.setTimeToBeginningOfDay(cal);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /**
     * Compares year, then month, then day, and returns only -1, 0 or 1; the differences are used
     * only for their sign.
     */
    @Override
    public int compareTo(@NonNull CalendarDay other) {
        int yearDiff = year - other.year;
        int monthDiff = month - other.month;
        int dayDiff = day - other.day;

        if (yearDiff == 0) {
            if (monthDiff == 0) {
                return (dayDiff < 0) ? -1 : (dayDiff == 0) ? 0 : 1;
            } else {
                return (monthDiff < 0) ? -1 : 1;
            }
        } else {
            return (yearDiff < 0) ? -1 : 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(year);
        parcel.writeInt(month);
        parcel.writeInt(day);
    }
}
