/*
 * Immutable pair of a progress goal and a list of loyalty history entries, as the adapter receives
 * it. A null list and an empty list both count as empty. Asking whether the goal is completed
 * needs a non-null progressGoal.
 */
package com.Zaltalin.newme.points_tab.model;

import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;

import java.util.List;

public class LoyaltyData {

    public final List<LoyaltyActionHistory> entryList;
    public final UserProgressGoal progressGoal;

    public LoyaltyData(UserProgressGoal progressGoal, List<LoyaltyActionHistory> entryList) {
        this.entryList = entryList;
        this.progressGoal = progressGoal;
    }

    public boolean isEmpty() {
        return entryList == null || entryList.isEmpty();
    }

    public boolean isGoalCompleted() {
        return progressGoal.isGoalCompleted();
    }
}
