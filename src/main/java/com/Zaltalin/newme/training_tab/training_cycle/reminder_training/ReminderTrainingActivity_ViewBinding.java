/*
 * Builds on the base toolbar-text binding to attach the reminder screen's views: both TextViews
 * are assigned to the activity's fields and also get click listeners, and the button gets one
 * listener. unbind clears these fields and listeners first and then calls the parent's unbind, so
 * an activity can be unbound only once.
 */
package com.Zaltalin.newme.training_tab.training_cycle.reminder_training;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class ReminderTrainingActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
  private ReminderTrainingActivity target;

  private View view2131231347;

  private View view2131231348;

  private View view2131230803;

  @UiThread
  public ReminderTrainingActivity_ViewBinding(ReminderTrainingActivity target) {
    // Uses the decor view so the lookups reach every id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderTrainingActivity_ViewBinding(final ReminderTrainingActivity target, View source) {
    // The parent binding must run first so the inherited toolbar views are set before the screen's
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reminder_training_selected_date, "field 'tv_reminder_training_selected_date' and method 'onSelectDateClick'");
    // castView throws if the view found under this id is not a TextView, so a mismatched layout
    // fails at bind time.
    target.tv_reminder_training_selected_date = Utils.castView(view, R.id.tv_reminder_training_selected_date, "field 'tv_reminder_training_selected_date'", TextView.class);
    view2131231347 = view;
    // Debounced so a quick double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reminder_training_selected_hour, "field 'tv_reminder_training_selected_hour' and method 'onSelectHourClick'");
    target.tv_reminder_training_selected_hour = Utils.castView(view, R.id.tv_reminder_training_selected_hour, "field 'tv_reminder_training_selected_hour'", TextView.class);
    view2131231348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHourClick();
      }
    });
    // The button needs no field; it is only looked up to attach onSetReminderClick.
    view = Utils.findRequiredView(source, R.id.btn_reminder_training, "method 'onSetReminderClick'");
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetReminderClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so its fields can still be cleared after this.target is nulled,
    // which is what makes a second call throw.
    ReminderTrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tv_reminder_training_selected_date = null;
    target.tv_reminder_training_selected_hour = null;

    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    view2131231348.setOnClickListener(null);
    view2131231348 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;

    // The parent unbinds last, after this screen's own listeners and fields are gone.
    super.unbind();
  }
}
