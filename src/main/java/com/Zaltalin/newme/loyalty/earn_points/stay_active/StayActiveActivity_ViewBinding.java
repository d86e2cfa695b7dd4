/*
 * Connects StayActiveActivity's fields to the views found under a root view, and routes taps on
 * the training button to onClickTraining. The constructor fills every field. A missing view or a
 * wrong view type fails there by name. unbind nulls the fields and detaches the click listener,
 * and it may run only once per binding.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class StayActiveActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private StayActiveActivity target;

  private View trainingButtonView;

  @UiThread
  public StayActiveActivity_ViewBinding(StayActiveActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StayActiveActivity_ViewBinding(final StayActiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_newme_stay_active_message, "field 'tv_message'", TextView.class);
    View view;
    // The raw view is kept so the click listener can be attached now and removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_newme_stay_active_training, "field 'btn_training' and method 'onClickTraining'");
    target.btn_training = Utils.castView(view, R.id.btn_newme_stay_active_training, "field 'btn_training'", Button.class);
    trainingButtonView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives during the same posted
    // frame, so quick double taps trigger one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTraining();
      }
    });
    target.progress_weekly_progress = Utils.findRequiredViewAsType(source, R.id.pb_newme_weekly_progress, "field 'progress_weekly_progress'", ProgressBar.class);
    target.tv_progress_minutes_value = Utils.findRequiredViewAsType(source, R.id.tv_newme_progress_minutes_value, "field 'tv_progress_minutes_value'", TextView.class);
    target.tv_week_goal_text = Utils.findRequiredViewAsType(source, R.id.tv_newme_week_goal_text, "field 'tv_week_goal_text'", TextView.class);
    // These two fields are declared as plain View, so no type cast is needed.
    target.ly_goal_completed = Utils.findRequiredView(source, R.id.ly_newme_stay_active_goal_completed, "field 'ly_goal_completed'");
    target.item_user_progress = Utils.findRequiredView(source, R.id.item_newme_stay_activo_user_progress, "field 'item_user_progress'");
    target.tv_goal_completed_points = Utils.findRequiredViewAsType(source, R.id.tv_newme_stay_active_points, "field 'tv_goal_completed_points'", TextView.class);
  }

  @Override
  public void unbind() {
    StayActiveActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.btn_training = null;
    target.progress_weekly_progress = null;
    target.tv_progress_minutes_value = null;
    target.tv_week_goal_text = null;
    target.ly_goal_completed = null;
    target.item_user_progress = null;
    target.tv_goal_completed_points = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    trainingButtonView.setOnClickListener(null);
    trainingButtonView = null;

    super.unbind();
  }
}
