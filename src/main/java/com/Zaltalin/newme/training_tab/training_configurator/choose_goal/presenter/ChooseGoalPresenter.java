/*
 * Presenter contract for the goal-choosing screen: lifecycle hooks and the select-goal click.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_goal.presenter;

public interface ChooseGoalPresenter {
    void create();

    void destroy();

    void selectGoalClick();
}
