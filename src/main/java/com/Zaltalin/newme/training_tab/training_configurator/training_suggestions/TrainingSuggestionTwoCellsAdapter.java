/*
 * Turns a flat workout list into pairs and backs each pager page with one
 * TrainingSuggestionTwoCellsFragment. It sits in the middle of the click chain: every page reports
 * to this adapter, which forwards to the listener from setOnTrainingClickListener and drops clicks
 * while none is set.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;

import com.Zaltalin.newme.common.model.domain.training.Workout;

import java.util.ArrayList;
import java.util.List;

public class TrainingSuggestionTwoCellsAdapter extends FragmentStatePagerAdapter implements TrainingSuggestionClickListener {

  private List<Pair<Workout, Workout>> trainingPairs;
  private TrainingSuggestionClickListener listener;

  /**
   * getPageWidth divides 1 by this value. For example, 2 gives 0.5, so two pages share the pager
   * width.
   */
  private int elementsByPage;

  public TrainingSuggestionTwoCellsAdapter(FragmentManager fm, int elementsByPage) {
    super(fm);
    this.elementsByPage = elementsByPage;

    trainingPairs = new ArrayList<>();
  }

  @Override
  public Fragment getItem(int position) {
    Pair<Workout, Workout> trainingPair = trainingPairs.get(position);
    TrainingSuggestionTwoCellsFragment fragment =
        TrainingSuggestionTwoCellsFragment.newInstance(trainingPair.first, trainingPair.second);
    // Pages report to the adapter, not to the outer listener, so a listener set later also applies
    // to pages that already exist.
    fragment.setOnTrainingClickListener(this);
    return fragment;
  }

  @Override
  public int getCount() {
    return trainingPairs.size();
  }

  @Override
  public float getPageWidth(int position) {
    return 1f / (float) elementsByPage;
  }

  public void setTrainingSuggestions(List<Workout> otherSuggestions) {
    trainingPairs.clear();
    int i;
    // Five workouts A to E become (A,B), (C,D) and (E,null), because the size-minus-one check
    // pairs the last odd item with null. An empty list yields zero pages.
    for (i = 0; i < otherSuggestions.size(); i += 2) {
      Workout firstWorkout = otherSuggestions.get(i);
      Workout secondWorkout = i != otherSuggestions.size() - 1 ? otherSuggestions.get(i + 1) : null;
      trainingPairs.add(new Pair<>(firstWorkout, secondWorkout));
    }
    // The pager is told to rebuild from the new pairs.
    notifyDataSetChanged();
  }

  @Override
  public void onWorkoutClick(Workout workout) {
    if (listener != null) {
      listener.onWorkoutClick(workout);
    }
  }

  public void setOnTrainingClickListener(TrainingSuggestionClickListener listener) {
    this.listener = listener;
  }
}
