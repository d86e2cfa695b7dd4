/*
 * Callbacks the day presenter uses to drive its screen: header and legend text, the loading
 * indicator, the formatted total with its unit and hourly graph points, and an error route.
 */
package com.Zaltalin.newme.devices.historical.view;

import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.SortedMap;

public interface DevicesDayHistoricalView {

    void setDayHeader(String header);

    void setLegend(String text);

    void showLoading();

    void hideLoading();

    void setContent(String data, String unit, DataProxy proxy, SortedMap<Integer, Object> graphData);

    void navigateToError();
}
