/*
 * Binds the RecyclerView field of ChooseTrainingSuggestionSimpleFragment and clears it on unbind.
 * Butter Knife throws if the id is missing or is not a RecyclerView.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class ChooseTrainingSuggestionSimpleFragment_ViewBinding implements Unbinder {
  private ChooseTrainingSuggestionSimpleFragment target;

  @UiThread public ChooseTrainingSuggestionSimpleFragment_ViewBinding(
      ChooseTrainingSuggestionSimpleFragment target, View source) {
    this.target = target;

    target.newme_rv_suggestions =
        Utils.findRequiredViewAsType(source, R.id.newme_rv_suggestions, "field 'newme_rv_suggestions'",
            RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    ChooseTrainingSuggestionSimpleFragment target = this.target;
    // The target was nulled by an earlier unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newme_rv_suggestions = null;
  }
}
