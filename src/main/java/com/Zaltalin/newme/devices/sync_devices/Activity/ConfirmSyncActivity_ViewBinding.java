/*
 * Assigns the confirm screen's icon, title text and two buttons from its layout into the
 * activity's fields. The base toolbar binding fills its own fields first, and unbind clears them
 * in reverse order.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class ConfirmSyncActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private ConfirmSyncActivity target;

  @UiThread
  public ConfirmSyncActivity_ViewBinding(ConfirmSyncActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmSyncActivity_ViewBinding(ConfirmSyncActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a wrong widget class throws
    // here.
    target.ic_ask_for_sync_device = Utils.findRequiredViewAsType(source, R.id.ic_ask_for_sync_device, "field 'ic_ask_for_sync_device'", ImageView.class);
    target.tv_ask_for_sync_device = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_sync_device, "field 'tv_ask_for_sync_device'", TextView.class);
    target.btn_ask_for_sync_device_choose_device = Utils.findRequiredViewAsType(source, R.id.btn_ask_for_sync_device_choose_device, "field 'btn_ask_for_sync_device_choose_device'", Button.class);
    target.btn_ask_for_sync_device_not_sync = Utils.findRequiredViewAsType(source, R.id.btn_ask_for_sync_device_not_sync, "field 'btn_ask_for_sync_device_not_sync'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmSyncActivity target = this.target;
    // A second unbind throws, and nulling target first guarantees that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_ask_for_sync_device = null;
    target.tv_ask_for_sync_device = null;
    target.btn_ask_for_sync_device_choose_device = null;
    target.btn_ask_for_sync_device_not_sync = null;

    // The base fields are cleared last, mirroring the constructor, where super bound them first.
    super.unbind();
  }
}
