/*
 * Turns a select-goal click into navigation or an error message. It pulls a ResultResponse from
 * the view; on success it casts the payload to Goal and navigates with its id, otherwise it shows
 * the response's error text. After destroy drops the view, clicks do nothing.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_goal.presenter;

import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.view.ChooseGoalView;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;

public class ChooseGoalPresenterImpl implements ChooseGoalPresenter {
    private ChooseGoalView view;

    public ChooseGoalPresenterImpl(ChooseGoalView view) {
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void selectGoalClick() {
        if (view != null) {
            ResultResponse response = view.getResponse();
            if (response.isSuccess()) {
                // A successful response must carry a Goal as its payload, or this cast throws
                // ClassCastException.
                Goal selectedGoal = (Goal) response.response.getResponse();
                view.navigateToResult(selectedGoal.getId());
            } else {
                view.showErrorMessage(response.error);
            }
        }
    }
}
