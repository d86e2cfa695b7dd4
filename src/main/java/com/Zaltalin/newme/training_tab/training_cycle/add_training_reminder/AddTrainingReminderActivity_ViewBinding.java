/*
 * Connects the two buttons of an AddTrainingReminderActivity to its click methods and undoes that
 * in unbind. Construction looks up each view by id and attaches a debouncing listener, which calls
 * the activity method. unbind removes the listeners and clears the references, and it may run only
 * once.
 */
package com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class AddTrainingReminderActivity_ViewBinding implements Unbinder {
  private AddTrainingReminderActivity target;

  private View view2131230809;

  private View view2131230810;

  @UiThread
  public AddTrainingReminderActivity_ViewBinding(AddTrainingReminderActivity target) {
    // Binds against the window's decor view, so both ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTrainingReminderActivity_ViewBinding(final AddTrainingReminderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without this button fails here
    // rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_videoplayer_calendar_add_training, "method 'onAddReminderClick'");
    view2131230809 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap calls onAddReminderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddReminderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_videoplayer_calendar_cancel, "method 'onCancelAddReminderClick'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAddReminderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners lets the views stop holding the activity through the anonymous
    // listener classes.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
