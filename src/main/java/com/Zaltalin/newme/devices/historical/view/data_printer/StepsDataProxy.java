/*
 * Adapts a day's step count for the historical views: zero steps become null, counts are summed
 * over a period with nulls skipped, and the total is printed as a number formatted for the user's
 * locale. The sum is returned unchanged at the end, so a period shows a total, not an average.
 * Minute-level detail is reported only for wearable sources, and opening details goes to the day
 * history screen with the data type name.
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
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.devices.historical.DevicesDayHistoricalActivity;

public class StepsDataProxy extends DataProxy {

    public static final Parcelable.Creator<StepsDataProxy> CREATOR = new Parcelable.Creator<StepsDataProxy>() {

        @Override
        public StepsDataProxy createFromParcel(Parcel in) {
            return new StepsDataProxy();
        }

        @Override
        public StepsDataProxy[] newArray(int size) {
            return new StepsDataProxy[size];
        }
    };

    @Override
    public Object processData(DataSourceDataEntry dataSourceDataEntry) {
        // Zero steps counts as no data, so processDataSum skips the day and printData shows an
        // empty string.
        if (dataSourceDataEntry.steps == 0) {
            return null;
        }
        return dataSourceDataEntry.steps;
    }

    @Override
    public Object processDataSum(Object dataSum, Object dataEntry) {
        if (dataSum == null) return dataEntry;
        if (dataEntry == null) return dataSum;
        // Both values are unboxed as int, so they must be Integer counts such as those from
        // processData; 4,000 and 6,500 give 10,500.
        return (int) dataSum + (int) dataEntry;
    }

    @Override
    public Object processFinishSum(Object dataSum, int count) {
        return dataSum;
    }

    @Override
    public float printGraphDataTop(Object dataSourceQueryEntry) {
        return (int) dataSourceQueryEntry;
    }

    @Override
    public String printData(Object dataSourceQueryEntry) {
        if (dataSourceQueryEntry != null) {
            return NumberConverter.formatNumberWithUserLocale(
                    Math.round((int) dataSourceQueryEntry));
        } else {
            return "";
        }
    }

    @Override
    public String printUnit() {
        return NewMeApp.CONTEXT.getString(R.string.newme_unit_steps_short);
    }

    @Override
    public String printGraphLegendText() {
        return NewMeApp.CONTEXT.getString(R.string.newme_historical_graph_legend_steps);
    }

    @Override
    public boolean hasMinutesGranularity(DataSource dataSource) {
        // Any source type other than wearable returns false.
        return dataSource.type == DataSource.Type.WEARABLE;
    }

    @Override
    public void navigateToDetails
            (@NonNull Context context,
             @Nullable String dataTypeName,
             @NonNull DataSource dataSource,
             DataProxy proxy,
             CalendarDay calendarDay) {
        DevicesDayHistoricalActivity.start(
                context,
                dataTypeName,
                dataSource,
                proxy,
                calendarDay);
    }
}
