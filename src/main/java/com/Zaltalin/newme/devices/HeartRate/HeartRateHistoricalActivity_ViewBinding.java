/*
 * Connects each annotated view field of HeartRateHistoricalActivity to its view in the layout, and
 * clears those fields again on unbind; the superclass handles the base toolbar bindings.
 */
package com.Zaltalin.newme.devices.HeartRate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;
import com.github.mikephil.charting.charts.LineChart;

public class HeartRateHistoricalActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private HeartRateHistoricalActivity target;

  @UiThread
  public HeartRateHistoricalActivity_ViewBinding(HeartRateHistoricalActivity target) {
    // When no root view is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateHistoricalActivity_ViewBinding(HeartRateHistoricalActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout; the typed lookups also throw if the
    // view has another class. The chart field is filled from the id newme_bc_historical.
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", TextView.class);
    target.newme_tv_value = Utils.findRequiredViewAsType(source, R.id.newme_tv_value, "field 'newme_tv_value'", TextView.class);
    target.newme_lc_historical = Utils.findRequiredViewAsType(source, R.id.newme_bc_historical, "field 'newme_lc_historical'", LineChart.class);
    target.item_user_config_header_label = Utils.findRequiredViewAsType(source, R.id.item_user_config_header_label, "field 'item_user_config_header_label'", TextView.class);
    target.newme_tv_legend = Utils.findRequiredViewAsType(source, R.id.newme_tv_legend, "field 'newme_tv_legend'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateHistoricalActivity target = this.target;
    // A second unbind fails at once. Clearing target first is what makes that check work, and this
    // class nulls its own fields before the base class releases its bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_newme_loading = null;
    target.newme_tv_label = null;
    target.newme_tv_value = null;
    target.newme_lc_historical = null;
    target.item_user_config_header_label = null;
    target.newme_tv_legend = null;

    super.unbind();
  }
}
