/*
 * Contract for reading and changing the training setup: the current goal as a nullable pair of
 * translation and list index, the available minutes, the feeling state, and teardown.
 */
package com.Zaltalin.newme.training_tab.training_configurator.main.model;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;

public interface TrainingConfiguratorInteractor {
    void destroy();

    void selectGoal(int idGoal);

    @Nullable
    Pair<GoalsTranslation, Integer> getGoal();

    int getAvailableTimeMinutes();

    int getFeelingState();

    void setAvailableTimeMinutes(int availableTimeMinutes);

    void setFeelingState(int feelingState);
}
