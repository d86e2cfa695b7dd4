/*
 * Connects the weekly goal row's progress bar, minutes label and goal text to
 * ProgressAdapter.WeekProgressViewHolder, and detaches them again in unbind. unbind nulls the
 * holder reference first, so a second call throws.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ProgressAdapter$WeekProgressViewHolder_ViewBinding implements Unbinder {
  private ProgressAdapter.WeekProgressViewHolder target;

  @UiThread
  public ProgressAdapter$WeekProgressViewHolder_ViewBinding(
      ProgressAdapter.WeekProgressViewHolder target, View source) {
    this.target = target;

    target.pb_newme_weekly_progress = Utils.findRequiredViewAsType(source, R.id.pb_newme_weekly_progress, "field 'pb_newme_weekly_progress'", ProgressBar.class);
    // The view with id tv_newme_progress_minutes_value is stored in the field
    // amountOfMinustesLabel; the quoted name is what appears in the exception when that id is
    // missing.
    target.amountOfMinustesLabel = Utils.findRequiredViewAsType(source, R.id.tv_newme_progress_minutes_value, "field 'amountOfMinustesLabel'", TextView.class);
    target.tv_newme_week_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_week_goal_text, "field 'tv_newme_week_goal_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressAdapter.WeekProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_newme_weekly_progress = null;
    target.amountOfMinustesLabel = null;
    target.tv_newme_week_goal_text = null;
  }
}
