/*
 * Contract for the multi-day screen: onCreate receives the source, its proxy, a day to scroll to
 * and per-day data keyed by CalendarDay, and onDayClick asks to open the detail view for a tapped
 * day.
 */
package com.Zaltalin.newme.devices.historical.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.SortedMap;

public interface DevicesGlobalHistoricalPresenter {

    void onCreate(DataSource dataSource, DataProxy proxy, CalendarDay selectedDay, SortedMap<CalendarDay, DataSourceDataEntry> data);

    void onDestroy();

    void onDayClick(CalendarDay day);
}
