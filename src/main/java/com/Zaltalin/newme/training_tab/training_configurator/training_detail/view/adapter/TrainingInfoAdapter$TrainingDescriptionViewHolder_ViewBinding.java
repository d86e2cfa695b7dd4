/*
 * Resolves the six views of the workout description row and assigns them to the description
 * holder's fields: the background image, the name, active time, calories and description labels,
 * and the back button. Unbind sets them all to null and can run only once.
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

public class TrainingInfoAdapter$TrainingDescriptionViewHolder_ViewBinding implements Unbinder {
  private TrainingInfoAdapter.TrainingDescriptionViewHolder target;

  @UiThread
  public TrainingInfoAdapter$TrainingDescriptionViewHolder_ViewBinding(
      TrainingInfoAdapter.TrainingDescriptionViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the description layout must contain all six ids with matching
    // view types, or this constructor throws.
    target.iv_newme_training_info_background_image = Utils.findRequiredViewAsType(source, R.id.iv_newme_training_info_background_image, "field 'iv_newme_training_info_background_image'", ImageView.class);
    target.tv_newme_training_info_name = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_name, "field 'tv_newme_training_info_name'", TextView.class);
    target.tv_newme_training_info_active_time = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_active_time, "field 'tv_newme_training_info_active_time'", TextView.class);
    target.tv_newme_training_info_calories = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_calories, "field 'tv_newme_training_info_calories'", TextView.class);
    target.tv_newme_training_info_description = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_description, "field 'tv_newme_training_info_description'", TextView.class);
    // The holder's setupBackButtonListener reads this field to attach a click listener, so the
    // field must be set before that call.
    target.iv_newme_training_info_back_button = Utils.findRequiredViewAsType(source, R.id.iv_newme_training_info_back_button, "field 'iv_newme_training_info_back_button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingInfoAdapter.TrainingDescriptionViewHolder target = this.target;
    // After this check, target is set to null so that a repeated unbind fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_newme_training_info_background_image = null;
    target.tv_newme_training_info_name = null;
    target.tv_newme_training_info_active_time = null;
    target.tv_newme_training_info_calories = null;
    target.tv_newme_training_info_description = null;
    target.iv_newme_training_info_back_button = null;
  }
}
