/*
 * Wires ChooseTrainingSuggestionFragment's annotated view fields to views found in source, and
 * clears them again on unbind. Butter Knife's Utils.findRequiredView and findRequiredViewAsType
 * throw if an id is absent or the view has the wrong type, and the quoted field name goes into the
 * error message. unbind nulls the stored target and every bound field, so a second unbind throws
 * IllegalStateException.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ChooseTrainingSuggestionFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment until unbind, and null afterwards marks the binding as cleared.
   */
  private ChooseTrainingSuggestionFragment target;

  @UiThread public ChooseTrainingSuggestionFragment_ViewBinding(
      ChooseTrainingSuggestionFragment target, View source) {
    this.target = target;

    // findRequiredView is used without a type check here because this field is a plain View.
    target.view_newme_training_suggestion_main =
        Utils.findRequiredView(source, R.id.view_newme_training_suggestion_main,
            "field 'view_newme_training_suggestion_main'");
    target.tv_newme_training_preview_name =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_training_preview_name,
            "field 'tv_newme_training_preview_name'", TextView.class);
    target.tv_newme_training_preview_description =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_training_preview_description,
            "field 'tv_newme_training_preview_description'", TextView.class);
    target.tv_newme_training_preview_calories =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_training_preview_calories,
            "field 'tv_newme_training_preview_calories'", TextView.class);
    target.tv_newme_training_preview_active_time =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_training_preview_active_time,
            "field 'tv_newme_training_preview_active_time'", TextView.class);
    // The pager and indicator must be present too; setupOtherSuggestionsSlider uses both right
    // after binding.
    target.otherTrainingSuggestionsPager =
        Utils.findRequiredViewAsType(source, R.id.vp_newme_training_suggestion_other_suggestions,
            "field 'otherTrainingSuggestionsPager'", ViewPager.class);
    target.otherSuggestionsIndicator =
        Utils.findRequiredViewAsType(source, R.id.indicator_newme_training_suggestion_other_suggestions,
            "field 'otherSuggestionsIndicator'", CirclePageIndicator.class);
  }

  @Override @CallSuper public void unbind() {
    ChooseTrainingSuggestionFragment target = this.target;
    // This guard makes a repeated unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding is marked as used even
    // while it nulls them.
    this.target = null;

    target.view_newme_training_suggestion_main = null;
    target.tv_newme_training_preview_name = null;
    target.tv_newme_training_preview_description = null;
    target.tv_newme_training_preview_calories = null;
    target.tv_newme_training_preview_active_time = null;
    target.otherTrainingSuggestionsPager = null;
    target.otherSuggestionsIndicator = null;
  }
}
