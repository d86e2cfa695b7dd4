/*
 * Binds the seven child views of one friend row to the holder's fields, and clears them again. The
 * constructor looks up each view by id in the row's root and casts it to the field's type. unbind
 * nulls the same fields and works only once, because it clears its own target reference first.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseFriendGiveRewardAdapter$ChooseFriendGiveRewardViewHolder_ViewBinding implements Unbinder {
  private ChooseFriendGiveRewardAdapter.ChooseFriendGiveRewardViewHolder target;

  @UiThread
  public ChooseFriendGiveRewardAdapter$ChooseFriendGiveRewardViewHolder_ViewBinding(ChooseFriendGiveRewardAdapter.ChooseFriendGiveRewardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all seven ids with these types.
    target.tv_friend_row_1 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_1, "field 'tv_friend_row_1'", TextView.class);
    target.tv_friend_row_2 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_2, "field 'tv_friend_row_2'", TextView.class);
    target.tv_friend_row_3 = Utils.findRequiredViewAsType(source, R.id.tv_newme_friend_row_3, "field 'tv_friend_row_3'", TextView.class);
    target.pb_friend = Utils.findRequiredViewAsType(source, R.id.pb_newme_friend_progress, "field 'pb_friend'", ProgressBar.class);
    target.iv_image_profile = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_image, "field 'iv_image_profile'", CircleImageView.class);
    target.iv_friend_complete = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_complete, "field 'iv_friend_complete'", CircleImageView.class);
    target.iv_friend_ic = Utils.findRequiredViewAsType(source, R.id.iv_newme_friend_ic, "field 'iv_friend_ic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFriendGiveRewardAdapter.ChooseFriendGiveRewardViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder after unbinding.
    target.tv_friend_row_1 = null;
    target.tv_friend_row_2 = null;
    target.tv_friend_row_3 = null;
    target.pb_friend = null;
    target.iv_image_profile = null;
    target.iv_friend_complete = null;
    target.iv_friend_ic = null;
  }
}
