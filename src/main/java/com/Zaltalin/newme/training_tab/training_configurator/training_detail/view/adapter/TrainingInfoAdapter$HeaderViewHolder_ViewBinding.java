/*
 * Finds the section title label in a header row and assigns it to the holder's title field, then
 * releases it on unbind. Unbind may be called only once per binding.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingInfoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TrainingInfoAdapter.HeaderViewHolder target;

  @UiThread
  public TrainingInfoAdapter$HeaderViewHolder_ViewBinding(
      TrainingInfoAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The adapter's equipment and exercises headers both use this layout, so this one lookup
    // serves both header rows.
    target.tv_newme_training_info_header_title = Utils.findRequiredViewAsType(source, R.id.tv_newme_training_info_header_title, "field 'tv_newme_training_info_header_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingInfoAdapter.HeaderViewHolder target = this.target;
    // A second unbind call is treated as a state error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_training_info_header_title = null;
  }
}
