/*
 * Collects each answer a TGBandClient command delivers to its callback as one string, so a test
 * can compare what arrived with a list or, through only(), with a single expected value. Every
 * callback interface of the client is implemented here, so one Reply can go to any command, and
 * commands sharing one add their answers in the order the callbacks fire. A goal answer is also
 * kept whole in goal for checks on its decoded values.
 */
package com.Zaltalin.tgbandkit;

import com.Zaltalin.tgbandkit.error.TGBandException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records what the client hands back to a command's callback, as text: "ok", "ok 1 2 3",
 * "no entry", or "error ExceptionClass: message".
 */
public class Reply implements TGBandClient.GetVersionCallback, TGBandClient.GetActivityCallback,
        TGBandClient.GetDayStepsCallback, TGBandClient.GetCaloriesCallback, TGBandClient.GetDistanceCallback,
        TGBandClient.GetSleepFlagCallback, TGBandClient.GetHeartRateCallback, TGBandClient.SetTimeUTCCallback,
        TGBandClient.SetTimeOffsetCallback, TGBandClient.GetBatteryStatusCallback,
        TGBandClient.GetBatteryChargeCallback, TGBandClient.SetUserFeatureCallback,
        TGBandClient.GetUserFeatureCallback, TGBandClient.GetVO2Callback, TGBandClient.GetUserGoalCallback,
        TGBandClient.GetEntriesSizeCallback, TGBandClient.GetHistoricalEntryCallback,
        TGBandClient.GetWorkoutEntryCallback, TGBandClient.ResetCallback, TGBandClient.PowerOffCallback,
        TGBandClient.SynchronizeFlagCallback {

    /**
     * Grows by one string per callback, in arrival order, and is never cleared, so a shared Reply
     * keeps the answers of all its commands.
     */
    public final List<String> got = new ArrayList<>();
    public TGBandGoal goal;

    /** The only answer received; fails if there was none or more than one. */
    public String only() {
        if (got.size() != 1) {
            throw new AssertionError("expected one answer, got " + got);
        }
        return got.get(0);
    }

    /**
     * Joins the values after "ok" with single spaces in their default string forms, so ok(4, 5,
     * -1) gives "ok 4 5 -1", a float 42.5f gives "ok 42.5", and no values give just "ok".
     */
    private void ok(Object... values) {
        StringBuilder text = new StringBuilder("ok");
        for (Object value : values) {
            text.append(' ').append(value);
        }
        got.add(text.toString());
    }

    @Override
    public void onSuccess() {
        ok();
    }

    @Override
    public void onSuccess(int value) {
        ok(value);
    }

    @Override
    public void onSuccess(long value) {
        ok(value);
    }

    @Override
    public void onSuccess(float value) {
        ok(value);
    }

    @Override
    public void onSuccess(boolean value) {
        ok(value);
    }

    @Override
    public void onSuccess(int major, int minor, int revision) {
        ok(major, minor, revision);
    }

    @Override
    public void onSuccess(int type, long start, long end) {
        ok(type, start, end);
    }

    @Override
    public void onSuccess(TGBandGoal goal) {
        this.goal = goal;
        // The goal's value bytes are listed through Arrays.toString, while the goal field keeps
        // the object for decoded checks.
        ok(goal.getGoalType(), Arrays.toString(goal.getGoalValue()));
    }

    @Override
    public void onSuccess(float distance, float kcal, int steps, int currentHr, int minHr, int maxHr,
                          boolean sleep, int percentage, int battery, long date) {
        // Fields stay in parameter order, so after splitting on spaces index 1 is distance, 3
        // steps and 10 date.
        ok(distance, kcal, steps, currentHr, minHr, maxHr, sleep, percentage, battery, date);
    }

    @Override
    public void onNoEntry() {
        got.add("no entry");
    }

    @Override
    public void onError(TGBandException exc) {
        got.add("error " + exc.getClass().getSimpleName() + ": " + exc.getMessage());
    }
}
