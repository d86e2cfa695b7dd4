/*
 * Holds one immutable entry of a user's activity history: either a workout with a duration, or a
 * loyalty entry whose duration is always zero. Entries are built through the two factory methods
 * or the public constructor.
 */
package com.Zaltalin.newme.common.model.domain;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

public class ActionHistoryEntry implements Comparable<ActionHistoryEntry> {
    private final String text;
    private final int durationInMin;
    private final Date date;
    private final boolean loyaltyFlag;
    private final String imageUrl;

    public static ActionHistoryEntry buildWorkoutEntry(String text, int durationInMin, Date date, String imageUrl) {
        return new ActionHistoryEntry(text, durationInMin, date, imageUrl, false);
    }

    public static ActionHistoryEntry buildLoyaltyEntry(String text, Date date, String imageUrl) {
        return new ActionHistoryEntry(text, 0, date, imageUrl, true);
    }

    public ActionHistoryEntry(String text, int durationInMin, Date date, String imageUrl, boolean loyaltyFlag) {
        this.text = text;
        this.durationInMin = durationInMin;
        this.date = date;
        this.loyaltyFlag = loyaltyFlag;
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public int getDurationInMin() {
        return durationInMin;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Converts the date with a default-zone Calendar and returns its zero-based month, so January
     * gives 0 and December 11.
     */
    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    public boolean isLoyaltyEntry() {
        return loyaltyFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Compares the other date against this one, which reverses the natural order, so sorting puts
     * the newest entry first and a later entry sorts ahead of an earlier one.
     */
    @Override
    public int compareTo(@NonNull ActionHistoryEntry actionHistoryEntry) {
        return actionHistoryEntry.date.compareTo(date);
    }
}
