/*
 * Binds the activity's annotated fields and start-button handler to views found under a root view,
 * and undoes the binding in unbind. The one-argument constructor uses the window's decor view as
 * that root. The start button gets a debouncing listener that calls onStartTrainingClick. unbind
 * throws when called a second time, clears the three fields and removes the listener.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingInfoActivity_ViewBinding implements Unbinder {
  private TrainingInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view2131230799;

  @UiThread
  public TrainingInfoActivity_ViewBinding(TrainingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingInfoActivity_ViewBinding(final TrainingInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rv_newme_training_info = Utils.findRequiredViewAsType(source, R.id.rv_newme_training_info, "field 'rv_newme_training_info'", RecyclerView.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.btn_newme_training_info_start_training, "method 'onStartTrainingClick'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartTrainingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above instead of clearing
    // twice.
    this.target = null;

    target.rv_newme_training_info = null;
    target.container_newme_loading = null;
    target.rootLayout = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
