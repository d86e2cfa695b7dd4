/*
 * Copies the label, value and bar chart views of the chart row from a source view into the fields
 * of a GraphHeaderViewHolder, and nulls them again on unbind. Lookup fails at once if an id is
 * missing or its view is not of the requested type.
 */
package com.Zaltalin.newme.devices.historical.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.github.mikephil.charting.charts.BarChart;

public class GlobalHistoricalAdapter$GraphHeaderViewHolder_ViewBinding implements Unbinder {
  private GlobalHistoricalAdapter.GraphHeaderViewHolder target;

  @UiThread
  public GlobalHistoricalAdapter$GraphHeaderViewHolder_ViewBinding(
      GlobalHistoricalAdapter.GraphHeaderViewHolder target, View source) {
    this.target = target;

    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", TextView.class);
    target.newme_tv_value = Utils.findRequiredViewAsType(source, R.id.newme_tv_value, "field 'newme_tv_value'", TextView.class);
    target.newme_bc_historical = Utils.findRequiredViewAsType(source, R.id.newme_bc_historical, "field 'newme_bc_historical'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalHistoricalAdapter.GraphHeaderViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_tv_label = null;
    target.newme_tv_value = null;
    target.newme_bc_historical = null;
  }
}
