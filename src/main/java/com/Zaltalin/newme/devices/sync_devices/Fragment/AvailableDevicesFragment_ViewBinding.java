/*
 * Connects AvailableDevicesFragment to its layout. The constructor finds the two cards and their
 * two labels in the given root view by id and type and assigns them to the fragment's fields.
 * unbind sets all four fields to null once, so the fragment no longer holds those views after
 * unbinding.
 */
package com.Zaltalin.newme.devices.sync_devices.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class AvailableDevicesFragment_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by unbind; null marks the bindings as already released.
   */
  private AvailableDevicesFragment target;

  @UiThread
  public AvailableDevicesFragment_ViewBinding(AvailableDevicesFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another class, and names the field
    // in the message.
    target.cv_newme_google_fit = Utils.findRequiredViewAsType(source, R.id.cv_newme_google_fit, "field 'cv_newme_google_fit'", CardView.class);
    target.tv_newme_google_fit = Utils.findRequiredViewAsType(source, R.id.tv_newme_google_fit, "field 'tv_newme_google_fit'", TextView.class);
    target.cv_newme_band = Utils.findRequiredViewAsType(source, R.id.cv_newme_band, "field 'cv_newme_band'", CardView.class);
    target.tv_newme_band = Utils.findRequiredViewAsType(source, R.id.tv_newme_band, "field 'tv_newme_band'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableDevicesFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_newme_google_fit = null;
    target.tv_newme_google_fit = null;
    target.cv_newme_band = null;
    target.tv_newme_band = null;
  }
}
