/*
 * Copies five views of an exercise row into the exercise holder's fields and sets them to null
 * again on unbind. The five views are the duration label, the name label, the expandable video
 * container, the expand arrow and the preview image. The binding keeps a reference to its holder
 * only until unbind is called, which can happen once.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TrainingInfoAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
  private TrainingInfoAdapter.ExerciseViewHolder target;

  @UiThread
  public TrainingInfoAdapter$ExerciseViewHolder_ViewBinding(
      TrainingInfoAdapter.ExerciseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so the
    // exercise row layout must contain all five views with these exact types.
    target.tv_newme_training_info_exercise_time = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_exercise_time, "field 'tv_newme_training_info_exercise_time'", TextView.class);
    target.tv_newme_training_info_exercise_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_exercise_name, "field 'tv_newme_training_info_exercise_name'", TextView.class);
    target.ly_newme_training_info_video_container = Utils.findRequiredViewAsType(source, R.id.ly_newme_training_info_video_container, "field 'ly_newme_training_info_video_container'", ExpandableLayout.class);
    target.iv_newme_training_info_desplegable_arrow = Utils.findRequiredViewAsType(source, R.id.iv_newme_training_info_desplegable_arrow, "field 'iv_newme_training_info_desplegable_arrow'", ImageView.class);
    target.exercisePreviewImage = Utils.findRequiredViewAsType(source, R.id.iv_newme_training_info_exercise_preview, "field 'exercisePreviewImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingInfoAdapter.ExerciseViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again. The holder itself is untouched apart from losing its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_training_info_exercise_time = null;
    target.tv_newme_training_info_exercise_name = null;
    target.ly_newme_training_info_video_container = null;
    target.iv_newme_training_info_desplegable_arrow = null;
    target.exercisePreviewImage = null;
  }
}
