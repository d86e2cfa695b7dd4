package com.Zaltalin.newme.devices.historical.view.data_printer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;

import java.util.Collection;

/**
 * Converts a source's raw entries into an opaque value and formats it. Each subclass must keep one
 * value type through every method and must write its state to the parcel itself.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class DataProxy implements Parcelable {

    /**
     * Convert a data entry in a single value, or null if it has no valid data
     */
    public abstract Object processData(DataSourceDataEntry data);

    /**
     * Combine two days data
     */
    public abstract Object processDataSum(Object sum, Object current);

    /**
     * Finish the combined data using the number of valid items
     */
    public abstract Object processFinishSum(Object sum, int validItemsCount);

    /**
     * Print data as formatted String for TextViews
     */
    public abstract String printData(Object data);

    /**
     * Print text unit for day data
     */
    public abstract String printUnit();

    /**
     * Graph data top value
     */
    public abstract float printGraphDataTop(Object data);

    /**
     * Graph data bottom value
     */
    public float printGraphDataBottom(Object data) {
        // A bar starts at zero unless a subclass overrides this.
        return 0f;
    }

    /**
     * Graph data label
     */
    public String printGraphDataLabel(float top, Object data) {
        // The label is the rounded top value, for example 72.6 gives 73.
        return String.valueOf(Math.round(top));
    }

    /**
     * Graph minimum value
     */
    public float getGraphYMinimum(Collection<Object> data) {
        // The graph axis starts at zero unless a subclass overrides this.
        return 0f;
    }

    /**
     * Text description for the graph
     */
    public abstract String printGraphLegendText();

    /**
     * Navigate to a higher level of information (hourly, per minute...)
     */
    public abstract void navigateToDetails(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay calendarDay);

    /**
     * Check if data source has hours or only daily information
     */
    public abstract boolean hasMinutesGranularity(DataSource dataSource);


    /*********************************************
     * {@link Parcelable} implementation start.  *
     *********************************************/

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
