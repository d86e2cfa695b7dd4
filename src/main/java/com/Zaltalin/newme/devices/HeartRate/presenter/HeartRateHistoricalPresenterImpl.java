package com.Zaltalin.newme.devices.HeartRate.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.devices.HeartRate.model.HeartRateHistoricalInteractor;
import com.Zaltalin.newme.devices.HeartRate.view.HeartRateHistoricalView;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.SortedMap;

/**
 * Loads one day's heart rate readings and hands them to the view with the day's summary, printed
 * by the heart rate proxy as on the history screen.
 */
public class HeartRateHistoricalPresenterImpl implements HeartRateHistoricalPresenter,
        HeartRateHistoricalInteractor.GetDayDataCallback {

    private HeartRateHistoricalView view;
    private HeartRateHistoricalInteractor interactor;

    /**
     * Kept so the readings can be summarised and printed in onGetSuccess.
     */
    private DataProxy dataProxy;

    public HeartRateHistoricalPresenterImpl(HeartRateHistoricalView view, HeartRateHistoricalInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        // Without a view or an interactor nothing is shown and no load starts. dataProxy is then
        // left unset, but onGetSuccess can only follow the load started here.
        if (view != null && interactor != null) {
            this.dataProxy = dataProxy;

            view.setDayHeader(DateFunctions.formatDateWithUserLocale(day.getDate()));
            view.setLegend(dataProxy.printGraphLegendText());
            view.showLoading();

            interactor.getDataPerMinute(day, dataSource, this);
        }
    }

    @Override
    public void onGetSuccess(SortedMap<Integer, Integer> pulsePerMinute, int maxHeartRate, int minHeartRate) {
        if (view == null) {
            return;
        }
        // The day's average, lowest and highest of the valid (positive) readings.
        int sum = 0;
        int count = 0;
        int min = 0;
        int max = 0;
        for (Integer pulse : pulsePerMinute.values()) {
            if (pulse != null && pulse > 0) {
                sum += pulse;
                count++;
                // The first valid reading seeds min. Because min starts at 0, Math.min alone would
                // keep it at 0.
                min = (count == 1) ? pulse : Math.min(min, pulse);
                max = Math.max(max, pulse);
            }
        }
        // Integer division truncates. Readings 0, 70, 71 give sum 141 and count 2, so the average
        // is 70, min 70 and max 71. With no valid reading the count of 0 is never divided by.
        int average = (count > 0) ? sum / count : 0;
        DataSourceDataEntry dayEntry = new DataSourceDataEntry(0f, 0, average, min, max, 0, 0L, 0L);
        // A day without readings gives no value, printed as an empty text.
        String total = dataProxy.printData(dataProxy.processData(dayEntry));

        // The view gets the full per-minute map unfiltered, along with the interactor's max and
        // min rather than the ones computed above.
        view.setContent(total, dataProxy, pulsePerMinute, maxHeartRate, minHeartRate);
        view.hideLoading();
    }

    @Override
    public void onGetError() {
        // Loading is not hidden here; the error screen replaces it.
        if (view != null) {
            view.navigateToError();
        }
    }
}
