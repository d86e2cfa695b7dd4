package com.Zaltalin.newme.common.model.domain.loyalty;

import com.Zaltalin.newme.common.utils.DateFunctions;

import java.util.Calendar;
import java.util.Date;

import lombok.Builder;
import lombok.Data;

/**
 * One loyalty points event: 7 = own weekly goal completed, 8 = a referred friend completed theirs
 * (then the referred* fields describe the friend).
 */
@Data
@Builder
public class LoyaltyActionHistory {

    /**
     * Must match the server's actionDate format; on a mismatch getDate returns null and getWeek
     * returns 0.
     */
    private static final String ACTION_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private int idAction;
    /**
     * As sent by the server, yyyy-MM-dd'T'HH:mm:ss.
     */
    private String actionDate;
    private int points;
    private String referredName;
    private String referredPhoto;
    private String emailReferredMember;

    /**
     * The action date parsed in the device time zone, or null when it cannot be parsed.
     */
    public Date getDate() {
        return actionDate == null ? null : DateFunctions.getDateBy(actionDate, ACTION_DATE_PATTERN);
    }

    /**
     * Week of the year of the action date (Calendar.WEEK_OF_YEAR in the default locale), used to
     * group the history by week; 0 when the date is missing.
     */
    public int getWeek() {
        Date date = getDate();
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // WEEK_OF_YEAR follows the default locale's first day of week and minimal days, so the
        // same date can fall in different weeks on other locales. A late-December date can also
        // count as week 1.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
