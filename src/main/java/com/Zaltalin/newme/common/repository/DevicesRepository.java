/*
 * Declares the operations for syncing device data sources, reading their aggregated data per day
 * or per hour, and choosing the main source. Results of syncs and reads come back through the
 * nested callback interfaces.
 */
package com.Zaltalin.newme.common.repository;

import android.support.annotation.Nullable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;

import java.util.Set;
import java.util.SortedMap;

public interface DevicesRepository {

    void destroy();

    void syncDataSourceData(DataSource dataSource, SyncDataSourceCallback syncDataSourceCallback);

    /**
     * Either day bound may be null; the implementation then chooses a default range.
     */
    void getDataSourceDataPerDay(DataSource dataSource, @Nullable CalendarDay initCalendarDay,
                                 @Nullable CalendarDay endCalendarDay,
                                 GetDataSourceDataPerDayCallback getDataSourceDataPerDayCallback);

    /**
     * Results are keyed by hour of the day rather than by calendar day.
     */
    void getDataSourceDataPerHour(DataSource dataSource, CalendarDay dayToRetrieve, GetDataSourceDataPerHourCallback getDataSourceDataPerHourCallback);

    DataSource getMainDataSource();

    void setMainDataSource(DataSource mainDataSource);

    /**
     * A null type asks for available sources of every type.
     */
    Set<DataSource> getAvailableDataSources(@Nullable Integer dataSourceType);

    long getLastSyncTimeInMillis(DataSource dataSource);

    interface SyncDataSourceCallback {

        void onSyncSuccess();

        /**
         * The error text may be null when no detail is available.
         */
        void onSyncError(@Nullable String error);
    }

    interface GetDataSourceDataPerDayCallback {

        void onGetSuccess(SortedMap<CalendarDay, DataSourceDataEntry> dataSourceDataPerDay);

        void onGetError();
    }

    interface GetDataSourceDataPerHourCallback {

        void onGetSuccess(SortedMap<Integer, DataSourceDataEntry> dataSourceDataPerHour);

        void onGetError();
    }
}
