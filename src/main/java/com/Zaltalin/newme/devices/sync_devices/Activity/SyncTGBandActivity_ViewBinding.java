/*
 * Binds the slider pager, its indicator and the loading circle view to the matching
 * SyncTGBandActivity fields. The constructor looks up each required view under the root, and Utils
 * throws if one is missing or has the wrong type. unbind nulls those fields and may run only once.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.LockableIndicator;
import com.Zaltalin.newme.common.view.LockableViewPager;

public class SyncTGBandActivity_ViewBinding implements Unbinder {
  private SyncTGBandActivity target;

  @UiThread
  public SyncTGBandActivity_ViewBinding(SyncTGBandActivity target) {
    // The decor view serves as the root, so every view in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncTGBandActivity_ViewBinding(SyncTGBandActivity target, View source) {
    this.target = target;

    target.lockable_view_pager = Utils.findRequiredViewAsType(source, R.id.lockable_view_pager, "field 'lockable_view_pager'", LockableViewPager.class);
    target.lockable_indicator = Utils.findRequiredViewAsType(source, R.id.lockable_indicator, "field 'lockable_indicator'", LockableIndicator.class);
    target.view_loading_circle = Utils.findRequiredView(source, R.id.view_loading_circle, "field 'view_loading_circle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncTGBandActivity target = this.target;
    // The target is cleared below, so a repeated unbind throws. No listeners are set here, so only
    // the fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockable_view_pager = null;
    target.lockable_indicator = null;
    target.view_loading_circle = null;
  }
}
