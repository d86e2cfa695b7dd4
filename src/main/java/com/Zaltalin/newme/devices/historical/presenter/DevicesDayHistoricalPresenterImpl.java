/*
 * Drives the single-day screen: onCreate fills the header and legend, shows loading, and asks the
 * interactor for hourly data with itself as the callback. onGetSuccess turns each hour's entry
 * into a graph value through the DataProxy, combines the valid values into a day total, and hands
 * the text, unit and graph points to the view. The proxy stored in onCreate is shared state that
 * the callbacks rely on, so onCreate must run before any result arrives.
 */
package com.Zaltalin.newme.devices.historical.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.devices.historical.model.DevicesDayHistoricalInteractor;
import com.Zaltalin.newme.devices.historical.view.DevicesDayHistoricalView;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DevicesDayHistoricalPresenterImpl implements DevicesDayHistoricalPresenter, DevicesDayHistoricalInteractor.GetDayDataCallback {

    private DevicesDayHistoricalInteractor interactor;
    private DevicesDayHistoricalView view;


    private DataProxy dataProxy;

    public DevicesDayHistoricalPresenterImpl(DevicesDayHistoricalView view, DevicesDayHistoricalInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(DataSource dataSource, DataProxy proxy, CalendarDay day) {
        if (this.view != null) {

            // Stored before the request so the callback has a proxy to process the results with.
            this.dataProxy = proxy;

            this.view.setDayHeader(DateFunctions.formatDateWithUserLocale(day.getDate()));
            this.view.setLegend(proxy.printGraphLegendText());
            this.view.showLoading();

            // The request is skipped entirely when the view has already been cleared.
            this.interactor.getDataPerHour(day, dataSource, this);
        }
    }

    @Override
    public void onDestroy() {
        // Guarded so a second onDestroy does not destroy the interactor twice.
        if (this.interactor != null) {
            this.interactor.destroy();
            this.interactor = null;
        }
        this.view = null;
    }

    @Override
    public void onGetSuccess(SortedMap<Integer, DataSourceDataEntry> hoursData) {

        // The TreeMap keeps hours in ascending order and holds only hours whose data passed
        // processData.
        SortedMap<Integer, Object> graphData = new TreeMap<>();
        Object sum = null;
        int validItemsCount = 0;

        //Filter valid data
        for (Map.Entry<Integer, DataSourceDataEntry> entry : hoursData.entrySet()) {

            Integer hour = entry.getKey();
            DataSourceDataEntry dataEntry = entry.getValue();

            Object processedData = this.dataProxy.processData(dataEntry);

            if (processedData != null) {
                // sum is null until the first valid hour, and the proxies return the non-null
                // operand in that case. For example, calorie hours 3 with 120 and 7 with 80 give a
                // sum of 200 and a count of 2.
                sum = this.dataProxy.processDataSum(processedData, sum);
                validItemsCount++;

                graphData.put(hour, processedData);
            }
        }

        // Sum data if necessary
        Object sumDay = dataProxy.processFinishSum(sum, validItemsCount);

        // Print data
        String textData = dataProxy.printData(sumDay);
        String unitText = dataProxy.printUnit();

        // With no valid hour, sum stays null and the shown proxies print null as an empty string,
        // so the view gets "" and an empty graph map.
        this.view.setContent(textData, unitText, this.dataProxy, graphData);
        // Loading is hidden only after the content is set, and the error path leaves it to
        // navigateToError.
        this.view.hideLoading();
    }

    @Override
    public void onGetError() {
        this.view.navigateToError();
    }
}
