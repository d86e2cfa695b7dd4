package com.Zaltalin.newme.training_tab.training_configurator.main.presenter;

public interface TrainingConfiguratorPresenter {
    void create();

    void destroy();

    void onChooseGoalClick();

    /**
     * Receives the id returned by the goal picker; an unknown id leaves the current goal
     * unchanged.
     */
    void onChosenGoal(int idGoal);

    void onChooseEquipmentClick();

    void onFeelButtonClick(int feelingState);

    void onAvailableTimeChanged(int availableTimeMinutes);

    void onSuggestTrainingClick();
}
