/*
 * Operations the goal presenter needs from its screen: the pick result, navigation by goal id, and
 * error display.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_goal.view;

import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;

public interface ChooseGoalView {

    ResultResponse getResponse();

    void navigateToResult(int goalId);

    void showErrorMessage(String error);
}
