/*
 * Holds one week's training minutes done, the minute goal and the points shown on the screen.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active.model;

public class StayActiveData {

    public int trainingMinuteWeekCount;
    public int trainingMinuteWeekGoal;
    public int goalPoint;

    public StayActiveData(int trainingMinuteWeekCount, int trainingMinuteWeekGoal, int goalPoint) {
        this.trainingMinuteWeekCount = trainingMinuteWeekCount;
        this.trainingMinuteWeekGoal = trainingMinuteWeekGoal;
        this.goalPoint = goalPoint;
    }

    /**
     * Uses greater-or-equal, so a count of 150 against a goal of 150 counts as complete. A goal of
     * 0 or less is always complete.
     */
    public boolean isGoalComplete() {
        return trainingMinuteWeekCount >= trainingMinuteWeekGoal;
    }
}
