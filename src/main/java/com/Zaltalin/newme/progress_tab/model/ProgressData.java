/*
 * Pairs a user's progress goal with that user's list of history entries, so the interactor can
 * hand both to the view as a single value.
 */
package com.Zaltalin.newme.progress_tab.model;

import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;

import java.util.List;

public class ProgressData {
    public final UserProgressGoal progressGoal;
    public final List<ActionHistoryEntry> progressList;

    public ProgressData(UserProgressGoal progressGoal, List<ActionHistoryEntry> progressList) {
        this.progressGoal = progressGoal;
        this.progressList = progressList;
    }

    /**
     * Empty means the list is null or has no entries. The goal is not checked, so a null goal with
     * entries still counts as not empty.
     */
    public boolean isEmpty() {
        return progressList == null || progressList.isEmpty();
    }
}
