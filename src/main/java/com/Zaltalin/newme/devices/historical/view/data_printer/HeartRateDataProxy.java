/*
 * Plugs heart-rate readings into the historical screens as average, maximum and minimum bpm held
 * in a small immutable value class. Days are combined by adding each field, then finished by
 * dividing by the number of valid days, giving a truncated mean per field. The graph draws each
 * bar from minimum to maximum, labels it "min/max" and starts the y axis at the lowest minimum.
 * The proxy keeps no state and reports no minute granularity, so the week view never drills down.
 */
package com.Zaltalin.newme.devices.historical.view.data_printer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.devices.HeartRate.HeartRateHistoricalActivity;

import java.util.Collection;

public class HeartRateDataProxy extends DataProxy {

    public static final Parcelable.Creator<HeartRateDataProxy> CREATOR = new Parcelable.Creator<HeartRateDataProxy>() {
        public HeartRateDataProxy createFromParcel(Parcel in) {
            // Nothing is written to the parcel, so nothing is read back.
            return new HeartRateDataProxy();
        }

        public HeartRateDataProxy[] newArray(int size) {
            return new HeartRateDataProxy[size];
        }
    };

    @Override
    public Object processData(DataSourceDataEntry data) {
        HeartRateData hrData = new HeartRateData(data.bpmAverage, data.bpmMax, data.bpmMin);
        // An entry with all three values at zero counts as missing.
        return (hrData.isEmpty()) ? null : hrData;
    }

    @Override
    public Object processDataSum(Object sum, Object current) {
        if (sum == null) return current;
        if (current == null) return sum;
        // This is a field-by-field sum; the averaging happens in processFinishSum.
        return HeartRateData.sum((HeartRateData) sum, (HeartRateData) current);
    }

    @Override
    public Object processFinishSum(Object sum, int validItemsCount) {
        // With no valid items the sum is returned as is, which in both presenters is null.
        if (validItemsCount == 0) return sum;
        HeartRateData sumData = ((HeartRateData) sum);
        // Uses integer division per field, so sums of 151, 260 and 110 over 2 days give 75, 130
        // and 55; the fraction is dropped, not rounded.
        return new HeartRateData(sumData.bpmAvg / validItemsCount, sumData.bpmMax / validItemsCount, sumData.bpmMin / validItemsCount);
    }

    @Override
    public float printGraphDataTop(Object data) {
        // The top is the maximum and the bottom is the minimum, so each bar spans the day's range.
        return ((HeartRateData) data).bpmMax;
    }

    @Override
    public float printGraphDataBottom(Object data) {
        return ((HeartRateData) data).bpmMin;
    }

    @Override
    public float getGraphYMinimum(Collection<Object> data) {
        try {
            Integer minValue = null;
            for (Object currentValue : data) {
                if (currentValue != null) {
                    HeartRateData hrValue = (HeartRateData) currentValue;
                    // Tracks the lowest bpmMin across the non-null values, so minima of 58, 52 and
                    // 61 give 52.
                    minValue = (minValue == null) ? hrValue.bpmMin : Math.min(minValue, hrValue.bpmMin);
                }
            }
            // A negative or absent minimum falls back to 0.
            return (minValue != null && minValue >= 0) ? minValue : 0;
        } catch (Exception ex) {
            // Error treating data, set 0 as minimum
            return 0f;
        }
    }

    @Override
    public String printGraphDataLabel(float top, Object data) {
        if (data == null) {
            // Null data falls back to the base class's rounded top value.
            return super.printGraphDataLabel(top, data);
        } else {
            // Otherwise the label matches printData's "min/max" text.
            return this.printData(data);
        }
    }

    @Override
    public String printData(Object data) {
        if (data != null) {
            HeartRateData hrData = (HeartRateData) data;
            // Shows the minimum, then the maximum, as in "52/130"; the average is not printed.
            return NumberConverter.formatNumberWithUserLocale(hrData.bpmMin) +
                    "/" +
                    NumberConverter.formatNumberWithUserLocale(hrData.bpmMax);
        } else {
            return "";
        }
    }

    @Override
    public String printUnit() {
        return NewMeApp.CONTEXT.getString(R.string.newme_unit_bpm_short);
    }

    @Override
    public String printGraphLegendText() {
        return NewMeApp.CONTEXT.getString(R.string.newme_historical_graph_legend_heart_rate);
    }

    @Override
    public void navigateToDetails(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        // The title argument is ignored and replaced by the heart-rate average string.
        HeartRateHistoricalActivity.start(context,
                NewMeApp.CONTEXT.getString(R.string.newme_general_heart_rate_average),
                dataSource, dataProxy, day);
    }

    @Override
    public boolean hasMinutesGranularity(DataSource dataSource) {
        return false; //Only daily operation
    }


    public HeartRateDataProxy() {
        super();
    }

    /*********************************************
     * Support Class                             *
     *********************************************/

    private static class HeartRateData {
        /**
         * The fields are ints, which is why the averages from processFinishSum are truncated.
         */
        public final int bpmAvg;
        public final int bpmMax;
        public final int bpmMin;

        public HeartRateData(int bpmAvg, int bpmMax, int bpmMin) {
            this.bpmAvg = bpmAvg;
            this.bpmMax = bpmMax;
            this.bpmMin = bpmMin;
        }

        /**
         * processData uses this to reject entries with no reading.
         */
        public boolean isEmpty() {
            return this.bpmAvg == 0 && this.bpmMax == 0 && this.bpmMin == 0;
        }

        /**
         * Returns a new object and leaves both inputs unchanged.
         */
        public static HeartRateData sum(HeartRateData sum, HeartRateData current) {
            return new HeartRateData(
                    sum.bpmAvg + current.bpmAvg,
                    sum.bpmMax + current.bpmMax,
                    sum.bpmMin + current.bpmMin
            );
        }
    }

}
