/*
 * The screen operations the devices presenter calls to show state, messages and content, and to
 * open other screens. setSyncDevicesWizard replaces the content when no main source is set. The
 * get and sync message pairs show and hide error states, and hideSyncRefresh ends the swipe
 * spinner. setContent receives one day's formatted metrics, where each nullable value means that
 * metric is hidden. Each navigateToHistorical call receives the selected day, the source and the
 * whole day-keyed map.
 */
package com.Zaltalin.newme.devices.main.view;

import android.support.annotation.Nullable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;

import java.util.SortedMap;

public interface DevicesView {
    void setSyncDevicesWizard();
    void hideGetDataErrorMsg();
    void showGetDataErrorMsg();
    void showSyncDataErrorMsg(@Nullable String errorMsg);
    void hideSyncRefresh();
    void showNoDataMsg();
    void showSyncDataSuccessMsg();
    /**
     * hasDataSourceSettings tells the view whether the source has a settings screen to open.
     */
    void setDataSource(DataSource dataSource, boolean hasDataSourceSettings);
    void navigateToSelectMainDataSource();
    /**
     * hasPreviousDay and hasNextDay say whether day navigation can go back or forward from the
     * shown day. lengthUnit is the setting used to format the distance.
     */
    void setContent
        (
            String selectedDayText,
            boolean hasPreviousDay,
            boolean hasNextDay,
            @Nullable String steps,
            int lengthUnit,
            @Nullable String distance,
            @Nullable String heartRate,
            @Nullable String calories,
            @Nullable String sleep
        );
    void navigateToDataSourceSettings(DataSource dataSource);
    void navigateToHistoricalSteps(CalendarDay calendarDay, DataSource dataSource, SortedMap<CalendarDay, DataSourceDataEntry> data);
    void navigateToHistoricalHeartRate(CalendarDay calendarDay, DataSource dataSource, SortedMap<CalendarDay, DataSourceDataEntry> data);
    /**
     * Distance also receives the length unit, so the history screen can use the same units as the
     * day view.
     */
    void navigateToHistoricalDistance(CalendarDay calendarDay, DataSource dataSource, SortedMap<CalendarDay, DataSourceDataEntry> data, int lengthUnit);
    void navigateToHistoricalCalories(CalendarDay calendarDay, DataSource dataSource, SortedMap<CalendarDay, DataSourceDataEntry> data);
    void navigateToHistoricalSleep(CalendarDay calendarDay, DataSource dataSource, SortedMap<CalendarDay, DataSourceDataEntry> data);
}
