/*
 * Lists suggested workouts vertically in a RecyclerView and passes taps to a
 * TrainingSuggestionPresenter. setupView creates the adapter before initializePresenter, so
 * setOtherTrainingSuggestions always has an adapter to fill. The adapter reports taps to this
 * fragment, which forwards them to presenter.onWorkoutClick. The presenter answers by calling
 * navigateToTraining or navigateToMain.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.List;

public class ChooseTrainingSuggestionSimpleFragment extends NewMeBaseFragment
    implements TrainingSuggestionView, TrainingSuggestionClickListener {

  public static ChooseTrainingSuggestionSimpleFragment newInstance() {
    return new ChooseTrainingSuggestionSimpleFragment();
  }

  /**
   * Filled by ChooseTrainingSuggestionSimpleFragment_ViewBinding from the layout given by
   * getLayoutId.
   */
  @BindView(R.id.newme_rv_suggestions) RecyclerView newme_rv_suggestions;

  private TrainingSuggestionPresenter presenter;
  private TrainingSuggestionsSimpleAdapter adapter;

  @Override protected int getLayoutId() {
    return R.layout.newme_fragment_suggestion_simple;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupView();
    initializePresenter();
  }

  private void setupView() {
    // The adapter gets the activity as context and this fragment as its click listener.
    adapter = new TrainingSuggestionsSimpleAdapter(getActivity(), this);
    newme_rv_suggestions.setLayoutManager(new LinearLayoutManager(getActivity()));
    newme_rv_suggestions.setAdapter(adapter);
  }

  private void initializePresenter() {
    presenter = new TrainingSuggestionPresenterImpl(this,
        NewMeInjector.provideTrainingLifeCycleInteractor(getActivity()),
        NewMeInjector.provideTrainingSuggestionsInteractor());
    // create() runs only after the adapter is attached, so any suggestions it pushes have a place
    // to appear.
    presenter.create();
  }

  @Override public void setTrainingSuggestion(Workout suggestion) {

  }

  /**
   * Row taps from the adapter arrive here, and only the presenter decides where to navigate.
   */
  @Override public void onWorkoutClick(Workout workout) {
    presenter.onWorkoutClick(workout);
  }

  @Override public void setOtherTrainingSuggestions(List<Workout> otherSuggestions) {
    // The list is replaced first and then notifyDataSetChanged rebinds every visible row against
    // it.
    adapter.updateModelList(otherSuggestions);
    adapter.notifyDataSetChanged();
  }

  @Override public void navigateToTraining(Workout workout) {
    TrainingInfoActivity.start(getActivity(), workout);
  }

  @Override public void navigateToMain() {
    NewMeMainActivity.startNew(getActivity());
  }
}
