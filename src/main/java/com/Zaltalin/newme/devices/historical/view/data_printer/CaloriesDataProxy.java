/*
 * Plugs calorie figures into the historical screens: each entry becomes a boxed float, values are
 * added for totals without averaging, and totals are shown rounded to whole numbers. Drill-down
 * opens the day activity, and only wearable sources report minute granularity. The proxy carries
 * no state, so the parcel creator simply builds a fresh instance.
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
import com.Zaltalin.newme.devices.historical.DevicesDayHistoricalActivity;

public class CaloriesDataProxy extends DataProxy {

    public static final Parcelable.Creator<CaloriesDataProxy> CREATOR = new Parcelable.Creator<CaloriesDataProxy>() {
        public CaloriesDataProxy createFromParcel(Parcel in) {
            // Nothing is written to the parcel, so nothing is read back.
            return new CaloriesDataProxy();
        }

        public CaloriesDataProxy[] newArray(int size) {
            return new CaloriesDataProxy[size];
        }
    };

    @Override
    public Object processData(DataSourceDataEntry data) {
        // Values of 0.01 or below count as missing, so near-zero entries add nothing to totals or
        // to the valid count.
        return (data.calories > 0.01) ? data.calories : null;
    }

    @Override
    public Object processDataSum(Object sum, Object current) {
        if (sum == null) return current;
        if (current == null) return sum;

        // Both operands must be Float objects as produced by processData, or the unboxing casts
        // throw.
        return (float) sum + (float) current;
    }

    @Override
    public Object processFinishSum(Object sum, int validItemsCount) {
        // Calorie totals are not averaged, so the count is ignored.
        return sum;
    }

    @Override
    public float printGraphDataTop(Object data) {
        return ((float) data);
    }

    @Override
    public String printData(Object data) {
        // Math.round rounds half up to an int before formatting, so 1234.6 becomes 1235; a null
        // total, as when no entry had data, prints as an empty string.
        return (data != null) ?
                NumberConverter.formatNumberWithUserLocale(Integer.valueOf(Math.round((float) data))) :
                "";
    }

    @Override
    public String printUnit() {
        return NewMeApp.CONTEXT.getString(R.string.newme_unit_calories_short);
    }

    @Override
    public String printGraphLegendText() {
        return NewMeApp.CONTEXT.getString(R.string.newme_historical_graph_legend_calories);
    }

    @Override
    public void navigateToDetails(Context context, String title, DataSource dataSource, DataProxy dataProxy, CalendarDay day) {
        DevicesDayHistoricalActivity.start(context, title, dataSource, dataProxy, day);
    }

    @Override
    public boolean hasMinutesGranularity(DataSource dataSource) {
        // Only wearable sources are treated as having finer-than-daily data, and this flag gates
        // navigation in onDayClick.
        return dataSource.type == DataSource.Type.WEARABLE;
    }


    public CaloriesDataProxy() {
        super();
    }


}
