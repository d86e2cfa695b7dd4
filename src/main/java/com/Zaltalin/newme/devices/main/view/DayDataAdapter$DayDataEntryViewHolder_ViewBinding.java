/*
 * Binds the three views of a metric row to its view holder and releases them. The constructor
 * finds each view by id in the row's source view and casts it, failing if one is missing. unbind
 * clears the fields so the holder no longer references the views, and it works only once, because
 * the target is set to null before the fields are cleared.
 */
package com.Zaltalin.newme.devices.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class DayDataAdapter$DayDataEntryViewHolder_ViewBinding implements Unbinder {
  private DayDataAdapter.DayDataEntryViewHolder target;

  @UiThread
  public DayDataAdapter$DayDataEntryViewHolder_ViewBinding(DayDataAdapter.DayDataEntryViewHolder target, View source) {
    this.target = target;

    target.iv_newme_devices_data_icon = Utils.findRequiredViewAsType(source, R.id.iv_newme_devices_data_icon, "field 'iv_newme_devices_data_icon'", ImageView.class);
    target.tv_newme_devices_data_title = Utils.findRequiredViewAsType(source, R.id.tv_newme_devices_data_title, "field 'tv_newme_devices_data_title'", TextView.class);
    target.tv_newme_devices_data_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_newme_devices_data_subtitle, "field 'tv_newme_devices_data_subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayDataAdapter.DayDataEntryViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_newme_devices_data_icon = null;
    target.tv_newme_devices_data_title = null;
    target.tv_newme_devices_data_subtitle = null;
  }
}
