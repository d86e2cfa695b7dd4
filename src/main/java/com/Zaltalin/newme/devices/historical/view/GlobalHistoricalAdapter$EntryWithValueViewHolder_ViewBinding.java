/*
 * Copies the three views of a day entry row (label, value and arrow) from a source view into the
 * fields of an EntryWithValueViewHolder, and nulls them again on unbind. Lookup fails at once if
 * an id is missing from the layout or its view has another type.
 */
package com.Zaltalin.newme.devices.historical.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class GlobalHistoricalAdapter$EntryWithValueViewHolder_ViewBinding implements Unbinder {
  private GlobalHistoricalAdapter.EntryWithValueViewHolder target;

  @UiThread
  public GlobalHistoricalAdapter$EntryWithValueViewHolder_ViewBinding(
      GlobalHistoricalAdapter.EntryWithValueViewHolder target, View source) {
    this.target = target;

    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", TextView.class);
    target.newme_tv_value = Utils.findRequiredViewAsType(source, R.id.newme_tv_value, "field 'newme_tv_value'", TextView.class);
    target.newme_iv_arrow = Utils.findRequiredViewAsType(source, R.id.newme_iv_arrow, "field 'newme_iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalHistoricalAdapter.EntryWithValueViewHolder target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_tv_label = null;
    target.newme_tv_value = null;
    target.newme_iv_arrow = null;
  }
}
