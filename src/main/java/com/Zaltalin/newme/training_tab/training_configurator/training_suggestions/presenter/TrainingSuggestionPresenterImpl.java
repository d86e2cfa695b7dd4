/*
 * Drives the suggestion screen from the stored training life-cycle state. create reads the last
 * saved state and decides whether the user is warming up, stretching or training. It then saves
 * the matching preparing state and pushes that phase's main and other workouts to the view. Any
 * other state clears the life cycle and sends the user to the main screen. The view is held until
 * destroy nulls it, and create and onWorkoutClick both check it first, so calls after destroy do
 * nothing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.presenter;

import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model.TrainingSuggestionsInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.view.TrainingSuggestionView;

public class TrainingSuggestionPresenterImpl implements TrainingSuggestionPresenter {
    private final TrainingLifeCycleInteractor lifeCycleInteractor;
    private final TrainingSuggestionsInteractor suggestionsInteractor;
    /**
     * Not final because destroy clears it to release the view.
     */
    private TrainingSuggestionView view;

    public TrainingSuggestionPresenterImpl(TrainingSuggestionView view,
                                           TrainingLifeCycleInteractor lifeCycleInteractor,
                                           TrainingSuggestionsInteractor suggestionsInteractor) {
        this.view = view;
        this.lifeCycleInteractor = lifeCycleInteractor;
        this.suggestionsInteractor = suggestionsInteractor;
    }

    @Override
    public void create() {
        if (view != null) {
            // Read once; the phase tests below run in the order warm-up, stretching, training, and
            // only the first that matches is acted on.
            int lastState = lifeCycleInteractor.getLastState();

            // Store the suggestion step of the current phase and show that phase's workouts
            if (TrainingLifeCycle.isWarmingUp(lastState)) {

                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREPARING_WARM_UP);
                view.setTrainingSuggestion(suggestionsInteractor.getWarmUpMainSuggestion());
                view.setOtherTrainingSuggestions(suggestionsInteractor.getWarmUpOtherSuggestions());

            } else if (TrainingLifeCycle.isStretching(lastState)) {

                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREPARING_STRETCHING);
                view.setTrainingSuggestion(suggestionsInteractor.getStretchMainSuggestion());
                view.setOtherTrainingSuggestions(suggestionsInteractor.getStretchOtherSuggestions());

            } else if (TrainingLifeCycle.isTraining(lastState)) {

                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREPARING_TRAINING);
                view.setTrainingSuggestion(suggestionsInteractor.getTrainingMainSuggestion());
                view.setOtherTrainingSuggestions(suggestionsInteractor.getTrainingOtherSuggestions());

            } else {
                // No recognised phase: the stored state is cleared before leaving, so the next
                // screen does not resume from it.
                lifeCycleInteractor.clear();
                view.navigateToMain();
            }
        }
    }

    @Override
    public void onWorkoutClick(Workout workout) {
        if (view != null) view.navigateToTraining(workout);
    }

    @Override
    public void destroy() {
        view = null;
    }
}
