/*
 * Lets the user pick one goal from a list loaded from persistence and reports it as the GOAL step
 * answer. create loads the list, hands it to the view, and resolves a goal id to a list position
 * to preselect it, while onGoalClick selects by position directly. The chosen GoalsTranslation is
 * the only selection state. A non-null value is what makes the response valid and the next button
 * enabled. destroy releases both interactors and drops the view.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_goal;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.splash_screen.model.GetAppConfigInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_goal.ChooseGoalView;

import java.util.List;

public class ChooseGoalPresenterImpl implements ChooseGoalPresenter {

    protected ChooseGoalView view;
    private List<GoalsTranslation> goalsTranslations;
    /**
     * Null means nothing chosen, and it stays null if the requested id matches no loaded goal.
     */
    private GoalsTranslation selectedGoalTranslation = null;
    private GetAppConfigInteractor getLaunchDataInteractor;
    private ChooseUserFeatureInteractor wizardInteractor;

    public ChooseGoalPresenterImpl(ChooseGoalView view,
                                   ChooseUserFeatureInteractor wizardInteractor,
                                   GetAppConfigInteractor getLaunchDataInteractor) {
        this.view = view;
        this.wizardInteractor = wizardInteractor;
        this.getLaunchDataInteractor = getLaunchDataInteractor;
    }

    @Override
    public void create(int selectedGoalId) {
        if(view != null) {
            goalsTranslations = getLaunchDataInteractor.getGoalsFromPersistence();
            view.setupGoalButtons(goalsTranslations);
            // A value of -1 from the caller means no id was passed in, so the id saved by the
            // wizard interactor is tried instead; for example, create(-1) with stored id 7 and
            // loaded ids [3, 7, 9] selects position 1.
            if(selectedGoalId == -1) {
                selectedGoalId = wizardInteractor.getSelectedGoal();
            }
            if(selectedGoalId != -1) {
                int selectedGoalPosition = findGoalPositionById(selectedGoalId);
                if(selectedGoalPosition > -1) {
                    selectedGoalTranslation = goalsTranslations.get(selectedGoalPosition);
                    view.selectGoal(selectedGoalPosition);
                }
            }
        }
    }

    @Override
    public void destroy() {
        if(wizardInteractor != null) {
            wizardInteractor.destroy();
            wizardInteractor = null;
        }
        if(getLaunchDataInteractor != null) {
            getLaunchDataInteractor.destroy();
            getLaunchDataInteractor = null;
        }
        view = null;
    }

    /**
     * Has no view check and indexes the list loaded by create, so it needs create to have run with
     * a view and a position within the list.
     */
    @Override
    public void onGoalClick(int goalPositionSelected) {
        selectedGoalTranslation = goalsTranslations.get(goalPositionSelected);
        view.enableNextButton();
    }

    @Override
    public void notifyFormOngoingState() {
        if(responseIsValid()) {
            view.enableNextButton();
        }else {
            view.disableNextButton();
        }
    }

    @Override
    public ResultResponse getResponse() {
        if(responseIsValid()) {
            return ResultResponse.success(new StepFormResponse<>(StepFormResponse.FormType.GOAL, selectedGoalTranslation.getGoal()));
        }else {
            return ResultResponse.error(NewMeApp.CONTEXT.getString(R.string.newme_general_should_select_goal));
        }
    }

    /**
     * Linear scan that stops at the first goal whose id matches, so duplicates resolve to the
     * earliest one; an empty list or no match returns -1.
     */
    private int findGoalPositionById(int selectedGoalId) {
        int goalPosition = -1;
        boolean elementFound = false;
        for (int goalPositionIndex = 0; !elementFound && goalPositionIndex < goalsTranslations.size(); goalPositionIndex++) {
            if(goalsTranslations.get(goalPositionIndex).getGoal().getId() == selectedGoalId) {
                goalPosition = goalPositionIndex;
                elementFound = true;
            }
        }
        return goalPosition;
    }

    private boolean responseIsValid() {
        return selectedGoalTranslation != null;
    }
}
