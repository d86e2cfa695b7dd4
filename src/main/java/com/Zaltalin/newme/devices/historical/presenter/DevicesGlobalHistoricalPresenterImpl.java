/*
 * Builds the multi-day screen from data handed in rather than fetched: each day's entry goes
 * through the DataProxy, valid days form a newest-first map, and a seven-day window ending today
 * is totalled into one figure. The view receives the text, unit, the locale's first day of week,
 * the granularity flag and both maps, and may then be scrolled to a requested day. The source and
 * proxy are kept for onDayClick, which navigates only when the proxy reports minute granularity.
 */
package com.Zaltalin.newme.devices.historical.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.devices.historical.view.DevicesGlobalHistoricalView;
import com.Zaltalin.newme.devices.historical.view.data_printer.DataProxy;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DevicesGlobalHistoricalPresenterImpl implements DevicesGlobalHistoricalPresenter {

    private DevicesGlobalHistoricalView view;

    private DataSource dataSource;
    private DataProxy dataProxy;
    private CalendarDay selectedDay;

    public DevicesGlobalHistoricalPresenterImpl(DevicesGlobalHistoricalView view) {
        this.view = view;
    }

    @SuppressWarnings("UseSparseArrays")
    @Override
    public void onCreate(DataSource dataSource, DataProxy dataProxy, CalendarDay initScrollToDay, SortedMap<CalendarDay, DataSourceDataEntry> dataSourceData) {
        // Any missing input closes the screen instead of rendering it, and the fields stay null in
        // that case.
        if (dataSource == null || dataProxy == null || dataSourceData == null) {
            this.view.navigateToFinish();
            return;
        }

        this.dataSource = dataSource;
        this.dataProxy = dataProxy;
        // The selected day is always today, independent of initScrollToDay.
        this.selectedDay = CalendarDay.buildFromDate(new Date());
        this.view.setSelectedDay(this.selectedDay);

        // Convert data
        SortedMap<CalendarDay, Object> dayData = new TreeMap<>(Collections.reverseOrder()); // Inverted order, most recent day first
        for (Map.Entry<CalendarDay, DataSourceDataEntry> entry : dataSourceData.entrySet()) {
            Object processedData = this.dataProxy.processData(entry.getValue());
            // Days the proxy rejects are left out, so dayData.get returns null for them below.
            if (processedData != null) dayData.put(entry.getKey(), processedData);
        }

        // Create 7 days diary
        SortedMap<CalendarDay, Object> weekData = new TreeMap<>();
        Object sum = null;
        int validItemsCount = 0;
        CalendarDay lastCalendarDay = null;
        for (int i = 0; i < 7; i++) {
            // i runs from 0 to 6, so the window is today plus the six days before it. For example,
            // today the 10th gives the 4th to the 10th.
            CalendarDay currentCalendarDay = this.addDaysTo(this.selectedDay, -i);
            Object currentDayData = dayData.get(currentCalendarDay);

            weekData.put(currentCalendarDay, currentDayData);

            if (currentDayData != null) {
                // Only days with data count. For example, calories of 500 and 300 on two of the
                // seven days give a sum of 800 and a count of 2; the calories proxy returns that
                // sum unchanged, while the heart-rate proxy divides by 2.
                sum = this.dataProxy.processDataSum(sum, currentDayData);
                validItemsCount++;
            }

            // After the loop, this holds the oldest day of the window.
            lastCalendarDay = currentCalendarDay;
        }

        // Sum weekData if necessary
        Object sumWeek = this.dataProxy.processFinishSum(sum, validItemsCount);

        // Print data
        String textData = this.dataProxy.printData(sumWeek);
        String unitText = this.dataProxy.printUnit();

        // This is passed through to the view and not used here.
        int firstDayOfWeek = DateFunctions.getFirstDayOfWeekWithUserLocale();
        boolean hasMinutesGranularity = this.dataProxy.hasMinutesGranularity(dataSource);

        this.view.setContent(textData, unitText, this.dataProxy, firstDayOfWeek, hasMinutesGranularity, dayData, weekData);

        if (initScrollToDay != null) {
            // Scrolls only when the requested day orders before the oldest day of the window. For
            // example, with a window from the 4th to the 10th, a request for the 1st scrolls,
            // while a request inside the window does not.
            if (lastCalendarDay != null && lastCalendarDay.compareTo(initScrollToDay) > 0) {
                this.view.scrollToDay(initScrollToDay);
            }
        }
    }

    private CalendarDay addDaysTo(CalendarDay oldCalendar, int days) {
        // Returns the same instance for zero, which is the i = 0 case in onCreate.
        if (days == 0) {
            return oldCalendar;
        }
        Calendar calendar = oldCalendar.getCalendar();
        // Calendar.add on DAY_OF_WEEK adds whole days and rolls the month and year as needed, so
        // adding -3 to the 2nd of a month lands in the previous month.
        calendar.add(Calendar.DAY_OF_WEEK, days);
        return CalendarDay.buildFromCalendar(calendar);
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void onDayClick(CalendarDay day) {
        if (this.view != null) {
            // With the heart-rate proxy this is always false, so taps do nothing there.
            if (this.dataProxy.hasMinutesGranularity(this.dataSource)) {
                this.view.navigateToDetailedHistorical(this.dataSource, this.dataProxy, day);
            }
        }
    }
}
