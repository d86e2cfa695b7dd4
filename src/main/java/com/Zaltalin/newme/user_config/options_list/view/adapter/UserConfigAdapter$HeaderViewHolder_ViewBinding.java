/*
 * Binds and releases the header row's label for the ButterKnife library. The constructor finds the
 * TextView by id inside the row's view and stores it in the holder, failing if the view is absent
 * or of another type. unbind clears that field and its own target reference.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class UserConfigAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserConfigAdapter.HeaderViewHolder target;

  @UiThread
  public UserConfigAdapter$HeaderViewHolder_ViewBinding(UserConfigAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.item_user_config_header_label = Utils.findRequiredViewAsType(source, R.id.item_user_config_header_label, "field 'item_user_config_header_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserConfigAdapter.HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_user_config_header_label = null;
  }
}
