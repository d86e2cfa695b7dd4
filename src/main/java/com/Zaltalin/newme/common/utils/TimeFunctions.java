package com.Zaltalin.newme.common.utils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builder that writes a time with the parts asked for:
 * <ul>
 * <li>{@code with(Date)} writes the time of day, e.g. {@code showHour().showMinute()} gives
 * "18:30";</li>
 * <li>{@code with(int seconds)} writes a duration, e.g. 27000 s with {@code showHour().showMinute()}
 * gives "7 h 30 min". The largest part shown takes the whole of the larger units (3700 s with
 * minutes and seconds gives "61 min 40 s"), and leading parts that are zero are left out.</li>
 * </ul>
 */
public class TimeFunctions {

    private final Date date;
    private final int totalSeconds;
    private boolean showHour;
    private boolean showMinute;
    private boolean showSecond;

    private TimeFunctions(Date date, int totalSeconds) {
        this.date = date;
        this.totalSeconds = totalSeconds;
    }

    /**
     * Time of day of the given date.
     */
    public static TimeFunctions with(Date date) {
        // The seconds are unused for a time of day.
        return new TimeFunctions(date, 0);
    }

    /**
     * Duration of the given number of seconds.
     */
    public static TimeFunctions with(int seconds) {
        // The date is null, which is how create picks a duration. with((Date) null) gives a
        // duration of 0 s.
        return new TimeFunctions(null, seconds);
    }

    public TimeFunctions showHour() {
        showHour = true;
        return this;
    }

    public TimeFunctions showMinute() {
        showMinute = true;
        return this;
    }

    public TimeFunctions showSecond() {
        showSecond = true;
        return this;
    }

    public String create() {
        return date != null ? createTimeOfDay() : createDuration();
    }

    private String createTimeOfDay() {
        List<String> fields = new ArrayList<>();
        if (showHour) fields.add("HH");
        if (showMinute) fields.add("mm");
        if (showSecond) fields.add("ss");
        // HH is the 24-hour clock. With no parts asked, the pattern is empty and the result is "".
        return new SimpleDateFormat(join(fields, ":"), Locale.getDefault()).format(date);
    }

    private String createDuration() {
        // Negative seconds give negative parts, because integer division rounds towards zero: -90
        // s with minutes and seconds gives "-1 min -30 s".
        int remaining = totalSeconds;
        List<String> parts = new ArrayList<>();
        if (showHour) {
            // Without minutes or seconds the rest is dropped: 27000 s with only hours gives "7 h".
            int hours = remaining / 3600;
            remaining -= hours * 3600;
            // Hours are the last part only when no smaller part is asked. Then 0 is still written,
            // so the result is never empty.
            addPart(parts, R.string.newme_utils_time_hours, hours, !showMinute && !showSecond);
        }
        if (showMinute) {
            int minutes = remaining / 60;
            remaining -= minutes * 60;
            addPart(parts, R.string.newme_utils_time_minutes, minutes, !showSecond);
        }
        if (showSecond) {
            addPart(parts, R.string.newme_utils_time_seconds, remaining, true);
        }
        // Nothing asked gives "".
        return join(parts, " ");
    }

    /**
     * A zero part is written only when it is the last one or a larger part came before it.
     */
    private static void addPart(List<String> parts, int formatRes, int value, boolean isLast) {
        // 45 s with hours and minutes gives "0 min". 3600 s with all three gives "1 h 0 min 0 s".
        if (value != 0 || isLast || !parts.isEmpty()) {
            parts.add(NewMeApp.CONTEXT.getString(formatRes, value));
        }
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(part);
        }
        return builder.toString();
    }
}
