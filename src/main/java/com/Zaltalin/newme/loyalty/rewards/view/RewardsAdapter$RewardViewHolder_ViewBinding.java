/*
 * Binds a RewardViewHolder's fields to views found by id in its item layout and routes redeem
 * button clicks to onRedeemClick. The constructor fills every field at once, and unbind reverses
 * it by nulling the fields and removing the click listener. Binding and unbinding must happen on
 * the UI thread, and unbind may run only once.
 */
package com.Zaltalin.newme.loyalty.rewards.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class RewardsAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private RewardsAdapter.RewardViewHolder target;

  /**
   * Keeps the redeem button apart from target so unbind can still remove its listener after target
   * is cleared.
   */
  private View view2131230794;

  @UiThread
  public RewardsAdapter$RewardViewHolder_ViewBinding(final RewardsAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tv_newme_reward_points_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_reward_points_value, "field 'tv_newme_reward_points_value'", TextView.class);
    target.tv_newme_reward_points_label = Utils.findRequiredViewAsType(source, R.id.tv_newme_reward_points_label, "field 'tv_newme_reward_points_label'", TextView.class);
    target.tv_newme_reward_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_reward_name, "field 'tv_newme_reward_name'", TextView.class);
    target.iv_newme_reward_image = Utils.findRequiredViewAsType(source, R.id.iv_newme_reward_image, "field 'iv_newme_reward_image'", ImageView.class);
    target.iv_newme_reward_lock = Utils.findRequiredViewAsType(source, R.id.iv_newme_reward_lock, "field 'iv_newme_reward_lock'", ImageView.class);
    target.view_newme_reward_disabled = Utils.findRequiredView(source, R.id.view_newme_reward_disabled, "field 'view_newme_reward_disabled'");
    view = Utils.findRequiredView(source, R.id.btn_newme_reward_redeem, "field 'btn_newme_reward_redeem' and method 'onRedeemClick'");
    target.btn_newme_reward_redeem = view;
    view2131230794 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run the
    // re-enable it posts, so a rapid double tap calls onRedeemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRedeemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsAdapter.RewardViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_reward_points_value = null;
    target.tv_newme_reward_points_label = null;
    target.tv_newme_reward_name = null;
    target.iv_newme_reward_image = null;
    target.iv_newme_reward_lock = null;
    target.view_newme_reward_disabled = null;
    target.btn_newme_reward_redeem = null;

    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
