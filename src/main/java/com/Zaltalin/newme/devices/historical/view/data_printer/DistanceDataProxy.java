/*
 * Plugs distance figures into the historical screens in kilometres or miles, chosen by the
 * length-unit code fixed at construction. Entries are converted, passed through roundNumberToDown
 * and boxed as Double, and totals are plain sums printed through the locale formatter. The unit
 * code is the only state and the one value written to and read back from the parcel.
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
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.devices.historical.DevicesDayHistoricalActivity;

public class DistanceDataProxy extends DataProxy {

    public static final Parcelable.Creator<DistanceDataProxy> CREATOR = new Parcelable.Creator<DistanceDataProxy>() {
        public DistanceDataProxy createFromParcel(Parcel in) {
            // Reads the single int written by writeToParcel, so the two must stay matched.
            return new DistanceDataProxy(in.readInt());
        }

        public DistanceDataProxy[] newArray(int size) {
            return new DistanceDataProxy[size];
        }
    };

    private final int selectedLengthUnit; // 112 selects miles, otherwise kilometers

    public DistanceDataProxy(int selectedLengthUnit) {
        super();

        this.selectedLengthUnit = selectedLengthUnit;
    }

    @Override
    public Object processData(DataSourceDataEntry data) {
        // Distance is always converted to kilometres first, and miles are derived from that
        // figure.
        Double distance = NewMeUnitsFunctions.metersToKilometers(data.distanceInMeters);
        if (this.selectedLengthUnit == 112) {
            distance = NewMeUnitsFunctions.kilometersToMiles(distance);
        }

        // The 0.01 threshold applies in the chosen unit after conversion, and an entry at or below
        // it counts as missing.
        return (distance > 0.01) ? NumberConverter.roundNumberToDown(distance) : null;
    }

    @Override
    public Object processDataSum(Object sum, Object current) {
        if (sum == null) return current;
        if (current == null) return sum;

        // Both operands must be Double objects as returned by processData, or the casts throw.
        return (double) sum + (double) current;
    }

    @Override
    public Object processFinishSum(Object sum, int validItemsCount) {
        // Distances are totals, so there is no averaging by the count.
        return sum;
    }

    @Override
    public float printGraphDataTop(Object data) {
        // The value is narrowed from double to float for the graph.
        return (float) ((double) data);
    }

    @Override
    public String printData(Object data) {
        // A null total prints as an empty string; otherwise the user's locale sets the number
        // format.
        return (data != null) ?
                NumberConverter.formatNumberWithUserLocale(Double.valueOf((double) data)) :
                "";
    }

    @Override
    public String printUnit() {
        // The unit text and the legend follow the same code check as processData, so the labels
        // match the converted values.
        if (this.selectedLengthUnit == 112) {
            return NewMeApp.CONTEXT.getString(R.string.newme_unit_miles_short);
        } else {
            return NewMeApp.CONTEXT.getString(R.string.newme_unit_kilometers_short);
        }
    }

    @Override
    public String printGraphLegendText() {
        return (this.selectedLengthUnit == 112) ?
                NewMeApp.CONTEXT.getString(R.string.newme_historical_graph_legend_distance_imperial) :
                NewMeApp.CONTEXT.getString(R.string.newme_historical_graph_legend_distance_metric);
    }

    @Override
    public void navigateToDetails(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        DevicesDayHistoricalActivity.start(context, title, dataSource, dataProxy, day);
    }

    @Override
    public boolean hasMinutesGranularity(DataSource dataSource) {
        // Same rule as calories: only wearable sources allow drill-down from the week view.
        return dataSource.type == DataSource.Type.WEARABLE;
    }


	/*********************************************
     * {@link Parcelable} implementation start.  *
	 *********************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedLengthUnit);
    }
}
