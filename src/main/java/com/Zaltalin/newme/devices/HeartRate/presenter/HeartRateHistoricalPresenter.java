package com.Zaltalin.newme.devices.HeartRate.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

/**
 * Presenter of the minute-by-minute heart rate screen of one day.
 */
public interface HeartRateHistoricalPresenter {

    /**
     * Shows the day header and legend, then asks for the day's readings.
     */
    void onCreate(DataSource dataSource, DataProxy dataProxy, CalendarDay day);
}
