/*
 * Binds the points header row holder: it fills the points text and profile image fields and
 * attaches debounced click listeners to the profile image and to the spend and earn buttons, each
 * calling the holder's matching method, which passes the click on to the adapter listener. The
 * clicked views are kept in fields so unbind can detach their listeners after clearing the
 * holder's fields.
 */
package com.Zaltalin.newme.points_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PointsAdapter$UserHeaderViewHolder_ViewBinding implements Unbinder {
  private PointsAdapter.UserHeaderViewHolder target;

  /**
   * These three fields keep the profile image, spend button and earn button views whose listeners
   * unbind removes.
   */
  private View view2131230965;

  private View view2131230797;

  private View view2131230780;

  @UiThread
  public PointsAdapter$UserHeaderViewHolder_ViewBinding(
      final PointsAdapter.UserHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_newme_points_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_points_value, "field 'tv_newme_points_value'", TextView.class);
    // One lookup serves both the image field and the click listener, and the message names both
    // uses so a missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.item_newme_points_profile_image, "field 'item_newme_points_profile_image' and method 'onProfileImageClick'");
    target.item_newme_points_profile_image = Utils.castView(view, R.id.item_newme_points_profile_image, "field 'item_newme_points_profile_image'", CircleImageView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClick();
      }
    });
    // The spend and earn buttons have no holder field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_newme_spend_points, "method 'onSpendPointsClick'");
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpendPointsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newme_earn_points, "method 'onEarnPointsClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEarnPointsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsAdapter.UserHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_points_value = null;
    target.item_newme_points_profile_image = null;

    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
