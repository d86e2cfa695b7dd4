/*
 * Connects the views of one progress feed row to the fields of
 * ProgressAdapter.ProgressEntryViewHolder, and later detaches them. The constructor looks up each
 * view by id in source and stores it in the holder. unbind drops the holder reference first and
 * then nulls each field.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ProgressAdapter$ProgressEntryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ProgressAdapter.ProgressEntryViewHolder target;

  @UiThread
  public ProgressAdapter$ProgressEntryViewHolder_ViewBinding(
      ProgressAdapter.ProgressEntryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and its message names the quoted field.
    target.tv_newme_feed_entry_date = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_date, "field 'tv_newme_feed_entry_date'", TextView.class);
    target.tv_newme_feed_entry_delta = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_delta, "field 'tv_newme_feed_entry_delta'", TextView.class);
    target.tv_newme_feed_entry_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_feed_entry_text, "field 'tv_newme_feed_entry_text'", TextView.class);
    target.civ_newme_feed_entry_image = Utils.findRequiredViewAsType(source, R.id.civ_newme_feed_entry_image, "field 'civ_newme_feed_entry_image'", ImageView.class);
    // The separator is bound as a plain View, so no type check applies.
    target.view_newme_middle_separator_bottom = Utils.findRequiredView(source, R.id.view_newme_middle_separator_bottom, "field 'view_newme_middle_separator_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressAdapter.ProgressEntryViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_feed_entry_date = null;
    target.tv_newme_feed_entry_delta = null;
    target.tv_newme_feed_entry_text = null;
    target.civ_newme_feed_entry_image = null;
    target.view_newme_middle_separator_bottom = null;
  }
}
