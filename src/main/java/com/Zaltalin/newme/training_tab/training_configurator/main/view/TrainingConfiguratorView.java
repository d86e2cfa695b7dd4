package com.Zaltalin.newme.training_tab.training_configurator.main.view;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;

public interface TrainingConfiguratorView {

    /**
     * goalIndex is the list index from the interactor's pair, not the goal id; goalsTranslation may
     * be null.
     */
    void setGoal(GoalsTranslation goalsTranslation, int goalIndex);

    void setFeelingState(int feelingState);

    void setAvailableTime(int availableTimeMinutes);

    boolean isFeelingStateSelected();

    void showNoFeelingStateError();

    void enableSuggestButton();

    void disableSuggestButton();

    /**
     * idGoalSelected is -1 when no goal is set.
     */
    void navigateToChooseGoal(int idGoalSelected);

    void navigateToChooseEquipment();

    void navigateToGenerateTraining();
}
