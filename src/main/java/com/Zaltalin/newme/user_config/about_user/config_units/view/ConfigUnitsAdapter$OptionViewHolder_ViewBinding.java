/*
 * Binds the label TextView and the check ImageView of an option row into a
 * ConfigUnitsAdapter.OptionViewHolder through ButterKnife by their ids, and sets both fields back
 * to null on unbind(). The holder's bindOption() relies on both fields, so it is usable only
 * between binding and unbinding.
 */
package com.Zaltalin.newme.user_config.about_user.config_units.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ConfigUnitsAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private ConfigUnitsAdapter.OptionViewHolder target;

  @UiThread
  public ConfigUnitsAdapter$OptionViewHolder_ViewBinding(ConfigUnitsAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong type makes the ButterKnife
    // helper throw.
    target.newme_tv_label = Utils.findRequiredViewAsType(source, R.id.newme_tv_label, "field 'newme_tv_label'", TextView.class);
    target.newme_iv_check = Utils.findRequiredViewAsType(source, R.id.newme_iv_check, "field 'newme_iv_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigUnitsAdapter.OptionViewHolder target = this.target;
    // A second unbind() throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_tv_label = null;
    target.newme_iv_check = null;
  }
}
