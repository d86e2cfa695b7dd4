/*
 * Binds the goal activity's views. It finds the root layout and attaches a debounced click
 * listener on the save button that calls onSaveButtonClick. unbind clears these references before
 * releasing the superclass bindings.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_goal;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity_ViewBinding;

public class ChooseGoalActivity_ViewBinding extends NewMeBaseToolbarImageActivity_ViewBinding {
  private ChooseGoalActivity target;

  private View view2131230775;

  @UiThread
  public ChooseGoalActivity_ViewBinding(ChooseGoalActivity target) {
    // The window's decor view serves as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGoalActivity_ViewBinding(final ChooseGoalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is not found; the quoted text names the field or
    // method for that message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_newme_chooose_goal_save_goal, "method 'onSaveButtonClick'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseGoalActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;

    // Detaching the listener drops its reference to the activity.
    view2131230775.setOnClickListener(null);
    view2131230775 = null;

    super.unbind();
  }
}
