/*
 * Callback that receives the tapped workout; fragments and the pager adapter implement it to pass
 * clicks upward.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import com.Zaltalin.newme.common.model.domain.training.Workout;

public interface TrainingSuggestionClickListener {
  void onWorkoutClick(Workout workout);
}
