/*
 * Adapts a day's sleep data for the historical views: each entry becomes its light plus deep sleep
 * milliseconds, or null when both are zero. Entries are summed over a period and the total is
 * printed as hours and minutes. processData makes the per-entry values and processDataSum folds
 * them pairwise, skipping nulls. processFinishSum returns the total unchanged, so a period shows a
 * sum, not an average. Opening details goes to the sleep control history screen.
 */
package com.Zaltalin.newme.devices.historical.view.data_printer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.TimeFunctions;
import com.Zaltalin.newme.devices.SleepControl.SleepControlHistoricalActivity;

import java.util.concurrent.TimeUnit;

public class SleepDataProxy extends DataProxy {

    public static final Parcelable.Creator<SleepDataProxy> CREATOR = new Parcelable.Creator<SleepDataProxy>() {
        @Override
        public SleepDataProxy createFromParcel(Parcel in) {
            return new SleepDataProxy();
        }

        @Override
        public SleepDataProxy[] newArray(int size) {
            return new SleepDataProxy[size];
        }
    };

    @Override
    public Object processData(DataSourceDataEntry dataSourceDataEntry) {
        // A zero total yields null, which processDataSum skips and printData shows as an empty
        // string; for example 3,600,000 light plus 1,800,000 deep returns 5,400,000.
        if ((dataSourceDataEntry.lightSleepMillis + dataSourceDataEntry.deepSleepMillis)
                == 0) {
            return null;
        }
        return dataSourceDataEntry.lightSleepMillis
                + dataSourceDataEntry.deepSleepMillis;
    }

    @Override
    public Object processDataSum(Object dataSum, Object dataEntry) {
        // Null means no data: null plus 5,400,000 gives 5,400,000, and only two non-null values
        // are added, both unboxed as Long.
        if (dataSum == null) return dataEntry;
        if (dataEntry == null) return dataSum;
        return (Long) dataSum + (Long) dataEntry;
    }

    @Override
    public Object processFinishSum(Object dataSum, int count) {
        return dataSum;
    }

    @Override
    public float printGraphDataTop(Object dataSourceQueryEntry) {
        // The entry must be non-null, since it is unboxed to long before widening to float.
        return (long) dataSourceQueryEntry;
    }

    @Override
    public String printData(Object dataSourceQueryEntry) {
        if (dataSourceQueryEntry != null) {
            // Milliseconds become whole seconds first: 5,400,000 ms gives 5,400 s, which is then
            // formatted with only its hour and minute parts.
            int seconds = (int) TimeUnit.MILLISECONDS
                    .toSeconds((long) dataSourceQueryEntry);
            return TimeFunctions.with(seconds)
                    .showHour()
                    .showMinute()
                    .create();
        } else {
            return "";
        }
    }

    @Override
    public String printUnit() {
        return NewMeApp.CONTEXT.getString(R.string.newme_unit_sleep_short);
    }

    @Override
    public String printGraphLegendText() {
        return NewMeApp.CONTEXT.getString(R.string.newme_historical_sleep_control_title);
    }

    @Override
    public boolean hasMinutesGranularity(DataSource dataSource) {
        return true;
    }

    @Override
    public void navigateToDetails
            (@NonNull Context context,
             @Nullable String dataTypeName,
             @NonNull DataSource dataSource,
             DataProxy proxy,
             CalendarDay calendarDay) {
        SleepControlHistoricalActivity.start(
                context,
                dataSource,
                proxy,
                calendarDay);
    }
}
