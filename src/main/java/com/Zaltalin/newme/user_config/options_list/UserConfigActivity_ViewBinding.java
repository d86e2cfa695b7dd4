/*
 * Binds UserConfigActivity's list, loading container and root layout into the activity's fields,
 * and clears them again in unbind. It sets no click listeners, so unbind only nulls fields before
 * the parent releases its own bindings.
 */
package com.Zaltalin.newme.user_config.options_list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class UserConfigActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private UserConfigActivity target;

  @UiThread
  public UserConfigActivity_ViewBinding(UserConfigActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserConfigActivity_ViewBinding(UserConfigActivity target, View source) {
    super(target, source);

    this.target = target;

    target.newme_user_config_list = Utils.findRequiredViewAsType(source, R.id.newme_user_config_list, "field 'newme_user_config_list'", RecyclerView.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    UserConfigActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_user_config_list = null;
    target.container_newme_loading = null;
    target.rootLayout = null;

    super.unbind();
  }
}
