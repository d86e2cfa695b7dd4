/*
 * Contract for the goal wizard step: creation with an optional preselected goal id, clicks by list
 * position, and next-button refresh.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_goal;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

public interface ChooseGoalPresenter extends RegisterWizardResponsePresenter {

    void create(int selectedGoalId);

    void destroy();

    void onGoalClick(int selectedGoalPosition);

    void notifyFormOngoingState();
}
