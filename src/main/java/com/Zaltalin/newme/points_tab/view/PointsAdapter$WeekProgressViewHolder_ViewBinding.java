/*
 * Fills the weekly progress row holder's progress bar, minutes label and goal text fields from the
 * row by id, and unbind clears them, throwing if called a second time.
 */
package com.Zaltalin.newme.points_tab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class PointsAdapter$WeekProgressViewHolder_ViewBinding implements Unbinder {
  private PointsAdapter.WeekProgressViewHolder target;

  @UiThread
  public PointsAdapter$WeekProgressViewHolder_ViewBinding(
      PointsAdapter.WeekProgressViewHolder target, View source) {
    this.target = target;

    target.pb_newme_weekly_progress = Utils.findRequiredViewAsType(source, R.id.pb_newme_weekly_progress, "field 'pb_newme_weekly_progress'", ProgressBar.class);
    // Here the field name does not follow the view id, unlike the other fields; the quoted text
    // names the field, not the id.
    target.amountOfMinustesLabel = Utils.findRequiredViewAsType(source, R.id.tv_newme_progress_minutes_value, "field 'amountOfMinustesLabel'", TextView.class);
    target.tv_newme_week_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_week_goal_text, "field 'tv_newme_week_goal_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsAdapter.WeekProgressViewHolder target = this.target;
    // A cleared target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_newme_weekly_progress = null;
    target.amountOfMinustesLabel = null;
    target.tv_newme_week_goal_text = null;
  }
}
