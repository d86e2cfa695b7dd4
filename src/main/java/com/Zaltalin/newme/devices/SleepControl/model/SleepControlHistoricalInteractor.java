package com.Zaltalin.newme.devices.SleepControl.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;

/**
 * Loads the sleep of one day from a data source and reports it through the callback.
 */
public interface SleepControlHistoricalInteractor {

    /**
     * Asks for a single day; the answer comes through callback, possibly after this returns.
     */
    void getSleepData(CalendarDay day, DataSource dataSource, GetSleepDataCallback callback);

    /**
     * Called from the screen's onDestroy.
     */
    void destroy();

    /**
     * Exactly one of the two methods is called per request.
     */
    interface GetSleepDataCallback {

        /**
         * Both times are 0 when the source has no sleep for the day.
         */
        void onGetSuccess(long lightSleepMillis, long deepSleepMillis);

        void onGetError();
    }
}
