/*
 * Binds the label TextView of a header row into a ConfigUnitsAdapter.HeaderViewHolder through
 * ButterKnife, looking it up by id in the row's view, and sets it back to null when unbind() is
 * called.
 */
package com.Zaltalin.newme.user_config.about_user.config_units.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ConfigUnitsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ConfigUnitsAdapter.HeaderViewHolder target;

  @UiThread
  public ConfigUnitsAdapter$HeaderViewHolder_ViewBinding(ConfigUnitsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The view must exist in the row layout with a TextView type; the ButterKnife helper fails
    // with an exception naming the field otherwise.
    target.item_user_config_header_label = Utils.findRequiredViewAsType(source, R.id.item_user_config_header_label, "field 'item_user_config_header_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigUnitsAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice is rejected, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_user_config_header_label = null;
  }
}
