/*
 * Callbacks the multi-day presenter uses: marking the selected day, delivering the total, unit,
 * proxy and both day maps, closing the screen on bad input, opening the detailed view for a day,
 * and scrolling to a day.
 */
package com.Zaltalin.newme.devices.historical.view;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.SortedMap;

public interface DevicesGlobalHistoricalView {

    void setSelectedDay(CalendarDay day);

    /**
     * dayData is newest first and holds only days with data, while weekData holds seven days
     * oldest first, with null where a day is empty.
     */
    void setContent(String avgValue, String unit, DataProxy proxy, int firstDayOfWeek, boolean hasMinutesGranularity, SortedMap<CalendarDay, Object> dayData, SortedMap<CalendarDay, Object> weekData);

    void navigateToFinish();

    void navigateToDetailedHistorical(DataSource dataSource, DataProxy dataProxy, CalendarDay day);

    void scrollToDay(CalendarDay day);
}
