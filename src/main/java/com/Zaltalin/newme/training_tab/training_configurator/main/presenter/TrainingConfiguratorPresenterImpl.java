/*
 * Mediates the configurator screen. It reads goal, feeling state and minutes from the configurator
 * interactor into the view and writes user changes back. On suggest it saves the goal id through
 * the lifecycle interactor, then navigates. destroy releases the interactor and nulls both fields,
 * and each click or change handler checks at least one of them, so calls after destroy are
 * ignored.
 */
package com.Zaltalin.newme.training_tab.training_configurator.main.presenter;

import android.support.v4.util.Pair;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.main.model.TrainingConfiguratorInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.main.view.TrainingConfiguratorView;

public class TrainingConfiguratorPresenterImpl implements TrainingConfiguratorPresenter {

    private TrainingConfiguratorView view;
    private TrainingLifeCycleInteractor lifeCycleInteractor;
    private TrainingConfiguratorInteractor configuratorInteractor;

    public TrainingConfiguratorPresenterImpl(TrainingConfiguratorView view,
                                             TrainingLifeCycleInteractor lifeCycleInteractor,
                                             TrainingConfiguratorInteractor configuratorInteractor) {
        this.view = view;
        this.lifeCycleInteractor = lifeCycleInteractor;
        this.configuratorInteractor = configuratorInteractor;
    }

    @Override
    public void create() {
        // Writes a feeling state of 5 on every create, before the state is read back for the view.
        configuratorInteractor.setFeelingState(5);
        Pair<GoalsTranslation, Integer> userGoal = configuratorInteractor.getGoal();
        // If no goal is stored, or the stored id is not in the goal list, the view keeps whatever
        // it already shows.
        if (userGoal != null) {
            view.setGoal(userGoal.first, userGoal.second);
        }
        view.setFeelingState(configuratorInteractor.getFeelingState());
        view.setAvailableTime(configuratorInteractor.getAvailableTimeMinutes());
        updateSuggestButton();
    }

    /**
     * Enabled state follows the view's own isFeelingStateSelected answer, not the value stored in
     * the interactor.
     */
    private void updateSuggestButton() {
        if (view.isFeelingStateSelected())
            view.enableSuggestButton();
        else
            view.disableSuggestButton();
    }

    @Override
    public void destroy() {
        // Guarded so a second destroy does nothing; for the shown interactor, destroy releases the
        // user repository.
        if (configuratorInteractor != null) {
            configuratorInteractor.destroy();
            configuratorInteractor = null;
        }
        view = null;
    }

    @Override
    public void onChooseGoalClick() {
        if (view != null) {
            Pair<GoalsTranslation, Integer> userGoal = configuratorInteractor.getGoal();
            // -1 tells the chooser that no goal is currently set.
            int idGoalSelected = userGoal != null ? userGoal.first.getGoal().getId() : -1;
            view.navigateToChooseGoal(idGoalSelected);
        }
    }

    /**
     * Receives the id returned by the chooser. selectGoal ignores unknown ids, so reading getGoal
     * again shows either the new goal or the previous one.
     */
    @Override
    public void onChosenGoal(int idGoal) {
        if (view == null || configuratorInteractor == null)
            return;
        configuratorInteractor.selectGoal(idGoal);
        Pair<GoalsTranslation, Integer> userGoal = configuratorInteractor.getGoal();
        if (userGoal != null)
            view.setGoal(userGoal.first, userGoal.second);
    }

    @Override
    public void onChooseEquipmentClick() {
        if (view != null)
            view.navigateToChooseEquipment();
    }

    @Override
    public void onFeelButtonClick(int feelingState) {
        if (view != null && configuratorInteractor != null) {
            configuratorInteractor.setFeelingState(feelingState);
            // The view gets the passed state directly, not a value read back from the interactor.
            view.setFeelingState(feelingState);
            updateSuggestButton();
        }
    }

    @Override
    public void onAvailableTimeChanged(int availableTimeMinutes) {
        // Only the interactor is checked here because the view is not used.
        if (configuratorInteractor != null)
            configuratorInteractor.setAvailableTimeMinutes(availableTimeMinutes);
    }

    @Override
    public void onSuggestTrainingClick() {
        if (view != null) {
            if (view.isFeelingStateSelected()) {
                Pair<GoalsTranslation, Integer> userGoal = configuratorInteractor.getGoal();
                // Unlike onChooseGoalClick, a missing goal is saved as 0 here, not -1.
                int idGoalSelected = userGoal != null ? userGoal.first.getGoal().getId() : 0;
                lifeCycleInteractor.saveTrainingGoal(idGoalSelected);
                view.navigateToGenerateTraining();
            } else {
                view.showNoFeelingStateError();
            }
        }
    }
}
