/*
 * Contract for fetching one day's data for a data source grouped by hour, with the result reported
 * through a callback, plus a destroy hook that releases the underlying source.
 */
package com.Zaltalin.newme.devices.historical.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;

import java.util.SortedMap;

public interface DevicesDayHistoricalInteractor {

    void getDataPerHour(CalendarDay day, DataSource dataSource, GetDayDataCallback callback);

    void destroy();

    interface GetDayDataCallback {

        /**
         * The keys are hours, and the map's order is the order the graph points are built in.
         */
        void onGetSuccess(SortedMap<Integer, DataSourceDataEntry> dataPerHour);

        void onGetError();
    }
}
