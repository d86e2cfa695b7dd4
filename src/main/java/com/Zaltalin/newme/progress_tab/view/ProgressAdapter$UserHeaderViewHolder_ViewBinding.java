/*
 * Connects the header row's name text, config button and circular profile image to
 * ProgressAdapter.UserHeaderViewHolder, and later detaches them. The weight, calories, points and
 * friends tiles are not bound here. unbind clears the holder reference before nulling the fields,
 * so a second call throws.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressAdapter$UserHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProgressAdapter.UserHeaderViewHolder target;

  @UiThread
  public ProgressAdapter$UserHeaderViewHolder_ViewBinding(
      ProgressAdapter.UserHeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type, and the
    // message names the quoted field.
    target.configButton = Utils.findRequiredViewAsType(source, R.id.item_newme_progress_config_user_button, "field 'configButton'", Button.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.item_newme_progress_profile_image, "field 'profileImage'", CircleImageView.class);
    target.item_newme_progress_config_user_name = Utils.findRequiredViewAsType(source, R.id.item_newme_progress_config_user_name, "field 'item_newme_progress_config_user_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressAdapter.UserHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.configButton = null;
    target.profileImage = null;
    target.item_newme_progress_config_user_name = null;
  }
}
