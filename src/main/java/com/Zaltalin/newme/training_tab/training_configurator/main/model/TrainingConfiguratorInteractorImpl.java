/*
 * Holds the training setup. Minutes and feeling state pass straight through to the user
 * repository. The goal is matched by id against the persisted goal list from the app config
 * repository, giving a pair of translation and list index. A goal picked through selectGoal is
 * kept only in memory and takes priority over the user's stored goal id.
 */
package com.Zaltalin.newme.training_tab.training_configurator.main.model;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.repository.AppConfigRepository;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.List;

public class TrainingConfiguratorInteractorImpl implements TrainingConfiguratorInteractor {
    private UserFeaturesRepository userRepository;
    private AppConfigRepository appConfigRepository;

    /**
     * In-memory pick; stays null until selectGoal matches an id, and nothing here writes it to a
     * repository.
     */
    private Pair<GoalsTranslation, Integer> selectedGoal;

    public TrainingConfiguratorInteractorImpl(UserFeaturesRepository userRepository, AppConfigRepository appConfigRepository) {
        this.userRepository = userRepository;
        this.appConfigRepository = appConfigRepository;
    }

    @Override
    public void destroy() {
        userRepository.destroy();
    }

    @Override
    public void selectGoal(int idGoal) {
        Pair<GoalsTranslation, Integer> goal = getGoalFromId(idGoal);
        // An id missing from the goal list leaves the previous pick in place.
        if (goal != null)
            this.selectedGoal = goal;
    }

    @Nullable
    @Override
    public Pair<GoalsTranslation, Integer> getGoal() {
        if (selectedGoal != null) {
            return selectedGoal;
        } else {
            // With no pick, fall back to the goal id in the user properties; the result is null if
            // that id is not in the list.
            int idGoal = userRepository.getProperties().getIdGoal();
            return getGoalFromId(idGoal);
        }
    }

    /**
     * Linear scan that stops at the first goal whose id matches; the pair's second value is that
     * goal's list position. Example: list [id 7, id 9] and idGoal 9 give (translation of id 9, 1);
     * idGoal 4 gives null.
     */
    private Pair<GoalsTranslation, Integer> getGoalFromId(int idGoal) {
        List<GoalsTranslation> goals = appConfigRepository.getGoalsFromPersistence();
        Pair<GoalsTranslation, Integer> userGoalTranslation = null;
        for (int i = 0; i < goals.size(); i++) {
            GoalsTranslation goalTranslation = goals.get(i);
            if (idGoal == goalTranslation.getGoal().getId()) {
                userGoalTranslation = new Pair<>(goalTranslation, i);
                break;
            }
        }
        return userGoalTranslation;
    }

    @Override
    public int getAvailableTimeMinutes() {
        return userRepository.getProperties().getAvailableTimeMin();
    }


    @Override
    public int getFeelingState() {
        return userRepository.getProperties().getFeelingState();
    }

    @Override
    public void setAvailableTimeMinutes(int availableTimeMinutes) {
        userRepository.updateAvailableTimeMin(availableTimeMinutes);
    }

    @Override
    public void setFeelingState(int feelingState) {
        userRepository.updateFeelingState(feelingState);
    }
}
