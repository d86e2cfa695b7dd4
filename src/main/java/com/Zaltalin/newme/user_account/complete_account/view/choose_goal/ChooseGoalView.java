/*
 * Wizard-step view contract for the goal screen: the presenter supplies the goals to display and
 * can mark a position as selected.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_goal;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;

import java.util.List;

public interface ChooseGoalView extends WizardFormResponseView {

    void setupGoalButtons(List<GoalsTranslation> goals);

    void selectGoal(int position);
}
