/*
 * Renders one pager page with up to two workout cells. newInstance stores both workouts as
 * Parcelables in the argument bundle, and onViewCreated reads them back to set each cell's name
 * and click handler. When the second workout is null, the second cell is made INVISIBLE; this
 * happens on the last page of an odd-length list. Clicks go to the listener from
 * setOnTrainingClickListener. It is read at click time, so setting it after the view is built
 * still works, and with none set clicks do nothing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;

public class TrainingSuggestionTwoCellsFragment extends NewMeBaseFragment {

  /**
   * These are the argument keys under which newInstance stores the two workouts for onViewCreated.
   */
  private static final String EXTRA_FIRST_TRAINING_PREVIEW = "first_training_preview";
  private static final String EXTRA_SECOND_TRAINING_PREVIEW = "second_training_preview";

  @BindView(R.id.cl_newme_other_suggestion_first_suggestion_container)
  ConstraintLayout firstSuggestionContainer;
  @BindView(R.id.tv_newme_other_suggestion_first_suggestion_name) TextView firstSuggestionNameTextView;
  @BindView(R.id.tv_newme_other_suggestion_first_suggestion_calories) TextView firstSuggestionCaloriesTextView;
  @BindView(R.id.cl_newme_other_suggestion_second_suggestion_container)
  ConstraintLayout secondSuggestionContainer;
  @BindView(R.id.tv_newme_other_suggestion_second_suggestion_name) TextView secondSuggestionNameTextView;
  @BindView(R.id.tv_newme_other_suggestion_second_suggestion_calories) TextView secondSuggestionCaloriesTextView;

  private TrainingSuggestionClickListener trainingClickListener;

  /**
   * A null second workout is still stored under its key, so containsKey is true later and
   * getParcelable returns null, which sends setupSecondSuggestionCell to its INVISIBLE branch.
   */
  public static TrainingSuggestionTwoCellsFragment newInstance(Workout firstTrainingPreview, Workout secondTrainingPreview) {
    TrainingSuggestionTwoCellsFragment fragment = new TrainingSuggestionTwoCellsFragment();

    Bundle args = new Bundle();
    args.putParcelable(EXTRA_FIRST_TRAINING_PREVIEW, firstTrainingPreview);
    args.putParcelable(EXTRA_SECOND_TRAINING_PREVIEW, secondTrainingPreview);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.newme_fragment_other_suggestion_preview;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    // Without arguments, as with a fragment not built through newInstance, both cells keep their
    // layout defaults and have no click handler.
    if (args != null) {
      setupFirstSuggestionCell(args);
      setupSecondSuggestionCell(args);
    }
  }

  private void setupFirstSuggestionCell(Bundle args) {
    if (args.containsKey(EXTRA_FIRST_TRAINING_PREVIEW)) {
      final Workout firstTrainingPreview = args.getParcelable(EXTRA_FIRST_TRAINING_PREVIEW);
      if (firstTrainingPreview != null) {
        firstSuggestionNameTextView.setText(firstTrainingPreview.getName());
        firstSuggestionContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The listener is checked on each click, so a tap before setOnTrainingClickListener is
            // ignored instead of failing.
            if (trainingClickListener != null) {
              trainingClickListener.onWorkoutClick(firstTrainingPreview);
            }
          }
        });
      }
    }
  }

  private void setupSecondSuggestionCell(Bundle args) {
    if (args.containsKey(EXTRA_SECOND_TRAINING_PREVIEW)) {
      final Workout secondTrainingPreview = args.getParcelable(EXTRA_SECOND_TRAINING_PREVIEW);
      if (secondTrainingPreview != null) {
        // VISIBLE is set explicitly so the cell shows whatever its layout default is.
        secondSuggestionContainer.setVisibility(View.VISIBLE);
        secondSuggestionNameTextView.setText(secondTrainingPreview.getName());
        secondSuggestionContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (trainingClickListener != null) {
              trainingClickListener.onWorkoutClick(secondTrainingPreview);
            }
          }
        });
      } else {
        // INVISIBLE, unlike GONE, keeps the empty cell's space reserved in the layout.
        secondSuggestionContainer.setVisibility(View.INVISIBLE);
      }
    }
  }

  public void setOnTrainingClickListener(TrainingSuggestionClickListener trainingClickListener) {
    this.trainingClickListener = trainingClickListener;
  }
}
