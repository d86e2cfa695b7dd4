/*
 * Binds TrainingSuggestionTwoCellsFragment's six fields (two containers and four text views) from
 * source and clears them on unbind. Butter Knife throws if an id is missing or the view is not of
 * the expected class, naming the field in the message.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingSuggestionTwoCellsFragment_ViewBinding implements Unbinder {
  private TrainingSuggestionTwoCellsFragment target;

  @UiThread public TrainingSuggestionTwoCellsFragment_ViewBinding(
      TrainingSuggestionTwoCellsFragment target, View source) {
    // The fragment is kept so that unbind can null its fields later.
    this.target = target;

    target.firstSuggestionNameTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_other_suggestion_first_suggestion_name,
            "field 'firstSuggestionNameTextView'", TextView.class);
    target.firstSuggestionCaloriesTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_other_suggestion_first_suggestion_calories,
            "field 'firstSuggestionCaloriesTextView'", TextView.class);
    // The containers must be ConstraintLayouts, matching the field types the fragment declares.
    target.firstSuggestionContainer =
        Utils.findRequiredViewAsType(source, R.id.cl_newme_other_suggestion_first_suggestion_container,
            "field 'firstSuggestionContainer'", ConstraintLayout.class);
    target.secondSuggestionNameTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_other_suggestion_second_suggestion_name,
            "field 'secondSuggestionNameTextView'", TextView.class);
    target.secondSuggestionCaloriesTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_newme_other_suggestion_second_suggestion_calories,
            "field 'secondSuggestionCaloriesTextView'", TextView.class);
    target.secondSuggestionContainer =
        Utils.findRequiredViewAsType(source, R.id.cl_newme_other_suggestion_second_suggestion_container,
            "field 'secondSuggestionContainer'", ConstraintLayout.class);
  }

  @Override @CallSuper public void unbind() {
    TrainingSuggestionTwoCellsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.firstSuggestionNameTextView = null;
    target.firstSuggestionCaloriesTextView = null;
    target.firstSuggestionContainer = null;
    target.secondSuggestionNameTextView = null;
    target.secondSuggestionCaloriesTextView = null;
    target.secondSuggestionContainer = null;
  }
}
