/*
 * Extends the toolbar binding, so its title and back button are bound first. It then finds the
 * header, total, chart, legend and loading container under their ids and stores them in the
 * activity's package-private fields. Each view is required, and the chart must be a BarChart. It
 * keeps a private target apart from the parent's, so unbind can check and clear this level before
 * the parent's.
 */
package com.Zaltalin.newme.devices.historical;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Binds the day header, total, hourly chart, legend and loading overlay of the day historical
 * screen on top of the toolbar bindings, and clears them on unbind.
 */
public class DevicesDayHistoricalActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private DevicesDayHistoricalActivity target;

    @UiThread
    public DevicesDayHistoricalActivity_ViewBinding(DevicesDayHistoricalActivity target) {
        // Without a source, views are looked up from the window's decor view, which covers the
        // toolbar frame and the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesDayHistoricalActivity_ViewBinding(DevicesDayHistoricalActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_day_header = Utils.findRequiredViewAsType(source, R.id.tv_newme_day_historical_header, "field 'tv_day_header'", TextView.class);
        target.newme_tv_value = Utils.findRequiredViewAsType(source, R.id.newme_tv_value, "field 'newme_tv_value'", TextView.class);
        target.newme_bc_historical = Utils.findRequiredViewAsType(source, R.id.newme_bc_historical, "field 'newme_bc_historical'", BarChart.class);
        target.newme_tv_legend = Utils.findRequiredViewAsType(source, R.id.newme_tv_legend, "field 'newme_tv_legend'", TextView.class);
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        DevicesDayHistoricalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind throw here.
        this.target = null;

        target.tv_day_header = null;
        target.newme_tv_value = null;
        target.newme_bc_historical = null;
        target.newme_tv_legend = null;
        target.container_newme_loading = null;

        // The parent's fields and the back button listener are cleared last.
        super.unbind();
    }
}
