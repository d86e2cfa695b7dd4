/*
 * Fills the five view fields of a loyalty feed row holder by looking up each view in the row by
 * id, with findRequiredViewAsType also checking the view's class, and unbind sets them back to
 * null. The binder keeps the holder as target until unbind, which may run only once.
 */
package com.Zaltalin.newme.points_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class PointsAdapter$LoyaltyEntryViewHolder_ViewBinding implements Unbinder {
  private PointsAdapter.LoyaltyEntryViewHolder target;

  @UiThread
  public PointsAdapter$LoyaltyEntryViewHolder_ViewBinding(
      PointsAdapter.LoyaltyEntryViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup fail at construction, and the quoted field
    // name is used to describe the failure.
    target.tv_newme_feed_entry_date = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_date, "field 'tv_newme_feed_entry_date'", TextView.class);
    target.tv_newme_feed_entry_delta = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_delta, "field 'tv_newme_feed_entry_delta'", TextView.class);
    target.tv_newme_feed_entry_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_text, "field 'tv_newme_feed_entry_text'", TextView.class);
    target.civ_newme_feed_entry_image = Utils.findRequiredViewAsType(source, R.id.civ_newme_feed_entry_image, "field 'civ_newme_feed_entry_image'", ImageView.class);
    target.view_newme_middle_separator_bottom = Utils.findRequiredView(source, R.id.view_newme_middle_separator_bottom, "field 'view_newme_middle_separator_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsAdapter.LoyaltyEntryViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_feed_entry_date = null;
    target.tv_newme_feed_entry_delta = null;
    target.tv_newme_feed_entry_text = null;
    target.civ_newme_feed_entry_image = null;
    target.view_newme_middle_separator_bottom = null;
  }
}
