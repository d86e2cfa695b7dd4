/*
 * Lifecycle contract for the single-day screen: onCreate starts loading one day's data for a
 * source, and onDestroy releases it.
 */
package com.Zaltalin.newme.devices.historical.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

public interface DevicesDayHistoricalPresenter {

    void onCreate(DataSource dataSource, DataProxy proxy, CalendarDay day);

    void onDestroy();
}
