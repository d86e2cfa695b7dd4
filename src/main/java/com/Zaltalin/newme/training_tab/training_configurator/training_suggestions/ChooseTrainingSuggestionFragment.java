/*
 * Shows one featured workout and a paged slider of further workouts, leaving loading and click
 * handling to a TrainingSuggestionPresenter. onViewCreated builds the slider adapter before it
 * creates the presenter, so the adapter already exists when the presenter calls
 * setOtherTrainingSuggestions. Taps on the featured card and on slider cells end in
 * presenter.onWorkoutClick. Slider taps go from the cell fragment to the adapter and then to this
 * fragment. The presenter answers by calling navigateToTraining or navigateToMain. onDestroyView
 * destroys the presenter before handing on to the superclass.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.presenter.TrainingSuggestionPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.presenter.TrainingSuggestionPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.view.TrainingSuggestionView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ChooseTrainingSuggestionFragment extends NewMeBaseFragment
    implements TrainingSuggestionView, TrainingSuggestionClickListener {

  /**
   * These fields are filled by ChooseTrainingSuggestionFragment_ViewBinding from the layout
   * returned by getLayoutId and stay null until that binding runs.
   */
  @BindView(R.id.view_newme_training_suggestion_main) View view_newme_training_suggestion_main;
  @BindView(R.id.tv_newme_training_preview_name) TextView tv_newme_training_preview_name;
  @BindView(R.id.tv_newme_training_preview_description)
  TextView tv_newme_training_preview_description;
  @BindView(R.id.tv_newme_training_preview_calories) TextView tv_newme_training_preview_calories;
  @BindView(R.id.tv_newme_training_preview_active_time)
  TextView tv_newme_training_preview_active_time;

  @BindView(R.id.vp_newme_training_suggestion_other_suggestions)
  ViewPager otherTrainingSuggestionsPager;
  @BindView(R.id.indicator_newme_training_suggestion_other_suggestions)
  CirclePageIndicator otherSuggestionsIndicator;

  private TrainingSuggestionPresenter presenter;
  private TrainingSuggestionTwoCellsAdapter otherSuggestionsAdapter;

  public static ChooseTrainingSuggestionFragment newInstance() {
    return new ChooseTrainingSuggestionFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.newme_fragment_suggestion;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupOtherSuggestionsSlider();
    // This runs after setupOtherSuggestionsSlider because presenter.create() may deliver the other
    // suggestions, which go straight to otherSuggestionsAdapter.
    initializePresenter();
  }

  @Override
  public void onDestroyView() {
    // presenter is only assigned in onViewCreated, so this call relies on that method having run
    // for this view.
    presenter.destroy();
    super.onDestroyView();
  }

  @Override public void setTrainingSuggestion(final Workout workout) {
    // A null workout leaves the previous texts and the previous click listener in place rather
    // than clearing them.
    if (workout == null) {
      return;
    }
    tv_newme_training_preview_name.setText(workout.getName());
    tv_newme_training_preview_description.setText(workout.getDescription());
    tv_newme_training_preview_calories.setText(workout.getCaloriesText());
    tv_newme_training_preview_active_time.setText(workout.getActiveTimeText());
    // The listener captures this workout and replaces any earlier one, so a tap always opens the
    // suggestion that was shown last.
    view_newme_training_suggestion_main.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.onWorkoutClick(workout);
      }
    });
  }

  @Override
  public void setOtherTrainingSuggestions(List<Workout> otherSuggestions) {
    // The adapter splits the list into pairs, one pair per page, and refreshes the pager itself.
    otherSuggestionsAdapter.setTrainingSuggestions(otherSuggestions);
  }

  @Override
  public void navigateToTraining(Workout workout) {
    TrainingInfoActivity.start(getActivity(), workout);
  }

  @Override
  public void navigateToMain() {
    NewMeMainActivity.startNew(getActivity());
  }

  @Override
  public void onWorkoutClick(Workout workout) {
    presenter.onWorkoutClick(workout);
  }

  private void initializePresenter() {
    // The presenter gets this fragment as its view together with two interactors from
    // NewMeInjector. The first interactor is built from the current activity.
    presenter = new TrainingSuggestionPresenterImpl(this,
        NewMeInjector.provideTrainingLifeCycleInteractor(getActivity()),
        NewMeInjector.provideTrainingSuggestionsInteractor());
    presenter.create();
  }

  private void setupOtherSuggestionsSlider() {
    // The adapter's getPageWidth returns 1f / 1 = 1.0, so each page fills the pager width, and
    // each page holds a pair of workouts.
    int elementsByPage = 1;
    otherSuggestionsAdapter =
        new TrainingSuggestionTwoCellsAdapter(getChildFragmentManager(), elementsByPage);
    otherTrainingSuggestionsPager.setAdapter(otherSuggestionsAdapter);
    otherTrainingSuggestionsPager.setPageMargin(
        (int) this.getResources().getDimension(R.dimen.newme_margin_betwen_trainings_suggestion));
    // ViewPager keeps up to six pages on each side of the current one alive, so nearby cell
    // fragments are not rebuilt while swiping.
    otherTrainingSuggestionsPager.setOffscreenPageLimit(6);
    // The indicator is attached after setAdapter, so it can draw one dot per page of the adapter.
    otherSuggestionsIndicator.setViewPager(otherTrainingSuggestionsPager);
    // The adapter relays cell clicks to onWorkoutClick below.
    otherSuggestionsAdapter.setOnTrainingClickListener(this);
  }
}
