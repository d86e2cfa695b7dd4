/*
 * Binds the logout row's Button for ButterKnife. The constructor finds it by id in the row view
 * and assigns it to the holder's field, failing if it is missing or not a Button. unbind nulls
 * both that field and the target, and a repeated unbind throws IllegalStateException.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class UserConfigAdapter$LogoutViewHolder_ViewBinding implements Unbinder {
  private UserConfigAdapter.LogoutViewHolder target;

  @UiThread
  public UserConfigAdapter$LogoutViewHolder_ViewBinding(UserConfigAdapter.LogoutViewHolder target,
      View source) {
    this.target = target;

    target.newme_btn = Utils.findRequiredViewAsType(source, R.id.newme_btn, "field 'newme_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserConfigAdapter.LogoutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_btn = null;
  }
}
