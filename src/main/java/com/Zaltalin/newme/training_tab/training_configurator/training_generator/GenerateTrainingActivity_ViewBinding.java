/*
 * Connects the activity's view fields to the layout. A constructor looks up the three widgets by
 * id and assigns them, and unbind sets them back to null so the activity no longer holds the
 * views.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class GenerateTrainingActivity_ViewBinding implements Unbinder {
  private GenerateTrainingActivity target;

  @UiThread
  public GenerateTrainingActivity_ViewBinding(GenerateTrainingActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateTrainingActivity_ViewBinding(GenerateTrainingActivity target, View source) {
    this.target = target;

    target.iv_newme_generate_training_background = Utils.findRequiredViewAsType(source, R.id.iv_newme_generate_training_background, "field 'iv_newme_generate_training_background'", ImageView.class);
    target.tv_newme_generate_training_info_message = Utils.findRequiredViewAsType(source, R.id.tv_newme_generate_training_info_message, "field 'tv_newme_generate_training_info_message'", AppCompatTextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.view_newme_generate_training_loading_circle, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateTrainingActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_newme_generate_training_background = null;
    target.tv_newme_generate_training_info_message = null;
    target.loadingView = null;
  }
}
