/*
 * Keeps the exercise-frequency value for its wizard step in sync between the interactor and a
 * slider view. create reads the stored frequency and sets the slider up with it.
 * onSelectedExerciseFrequency records each new value and echoes it to the view. destroy releases
 * the interactor and drops the view, after which both update methods do nothing.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_exercise_frequency;

import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.view.exercise_frequency.ChooseExerciseFrequencyView;

public class ChooseExerciseFrequencyPresenterImpl implements ChooseExerciseFrequencyPresenter {

    /**
     * Holds 0 until create runs, since an int field defaults to zero.
     */
    private int exerciseFrequency;
    private ChooseExerciseFrequencyView view;
    private ChooseUserFeatureInteractor interactor;

    public ChooseExerciseFrequencyPresenterImpl(ChooseExerciseFrequencyView view,
                                                ChooseUserFeatureInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        if(view != null) {
            exerciseFrequency = interactor.getSelectedExerciseFrequency();
            view.setupSlider(exerciseFrequency);
        }
    }

    @Override
    public void destroy() {
        if(interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onSelectedExerciseFrequency(int selectedExerciseFrequency) {
        if(view != null) {
            // Ignored once destroy has run, because the view check then fails.
            exerciseFrequency = selectedExerciseFrequency;
            view.setExerciseFrequency(selectedExerciseFrequency);
        }
    }

    @Override public ResultResponse getResponse() {
        throw new IllegalArgumentException("");
    }
}
