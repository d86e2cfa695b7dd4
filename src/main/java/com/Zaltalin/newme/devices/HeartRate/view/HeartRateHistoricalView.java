package com.Zaltalin.newme.devices.HeartRate.view;

import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.SortedMap;

/**
 * View contract of the minute-by-minute heart rate screen of one day.
 */
public interface HeartRateHistoricalView {

    /**
     * Receives the date already formatted for the user's locale.
     */
    void setDayHeader(String day);

    void setLegend(String legend);

    /**
     * @param data readings keyed by minute of the day; max and min bound the chart's y axis.
     */
    void setContent(String total, DataProxy dataProxy, SortedMap<Integer, Integer> data, int maxHeartRate, int minHeartRate);

    void showLoading();

    void hideLoading();

    /**
     * Called when the day's readings fail to load.
     */
    void navigateToError();
}
