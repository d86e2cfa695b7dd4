/*
 * Defines the integer states of a training session and helpers that sort a state into a phase by
 * numeric range. Each of the warm-up, training and stretching phases occupies its own band of
 * values, bounded by the matching RANGE_FROM and RANGE_TO constants, so a phase check is a single
 * inclusive range test. NOT_STARTED, SURVEY and REMINDER sit outside all three bands.
 */
package com.Zaltalin.newme.training_tab.common.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrainingLifeCycle {
    public static final int WARM_UP_RANGE_FROM = 10;
    public static final int WARM_UP_RANGE_TO = 16;
    public static final int TRAINING_RANGE_FROM = 20;
    public static final int TRAINING_RANGE_TO = 25;
    public static final int STRETCHING_RANGE_FROM = 30;
    public static final int STRETCHING_RANGE_TO = 36;

    /**
     * SOURCE retention makes this a lint-time check on int arguments only; at runtime these are
     * plain ints and nothing rejects other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            State.NOT_STARTED,

            State.ASKING_FOR_WARM_UP,
            State.PREPARING_WARM_UP,
            State.TOUCH_TO_START_WARM_UP,
            State.PREVIEW_WARM_UP,
            State.PLAYING_WARM_UP,
            State.COUNTDOWN_WARM_UP,
            State.BREAK_PERIOD_WARM_UP,

            State.PREPARING_TRAINING,
            State.TOUCH_TO_START_TRAINING,
            State.PREVIEW_TRAINING,
            State.PLAYING_TRAINING,
            State.COUNTDOWN_TRAINING,
            State.BREAK_PERIOD_TRAINING,

            State.ASKING_FOR_STRETCHING,
            State.PREPARING_STRETCHING,
            State.TOUCH_TO_START_STRETCHING,
            State.PREVIEW_STRETCHING,
            State.PLAYING_STRETCHING,
            State.COUNTDOWN_STRETCHING,
            State.BREAK_PERIOD_STRETCHING,

            State.SURVEY,
            State.REMINDER
    })
    public @interface State {
        // -1 lies below every band, so all three phase checks return false for it.
        int NOT_STARTED = -1;

        int ASKING_FOR_WARM_UP = WARM_UP_RANGE_FROM;    // 10
        int PREPARING_WARM_UP = ASKING_FOR_WARM_UP + 1;
        int TOUCH_TO_START_WARM_UP = ASKING_FOR_WARM_UP + 2;
        int PREVIEW_WARM_UP = ASKING_FOR_WARM_UP + 3;
        int PLAYING_WARM_UP = ASKING_FOR_WARM_UP + 4;
        int COUNTDOWN_WARM_UP = ASKING_FOR_WARM_UP + 5;
        int BREAK_PERIOD_WARM_UP = WARM_UP_RANGE_TO;    // 16

        // The training phase has no ASKING step and starts at PREPARING, giving six values, 20 to
        // 25, against seven each for warm-up and stretching.
        int PREPARING_TRAINING = TRAINING_RANGE_FROM;   // 20
        int TOUCH_TO_START_TRAINING = PREPARING_TRAINING + 1;
        int PREVIEW_TRAINING = PREPARING_TRAINING + 2;
        int PLAYING_TRAINING = PREPARING_TRAINING + 3;
        int COUNTDOWN_TRAINING = PREPARING_TRAINING + 4;
        int BREAK_PERIOD_TRAINING = TRAINING_RANGE_TO;  // 25

        int ASKING_FOR_STRETCHING = STRETCHING_RANGE_FROM;  // 30
        int PREPARING_STRETCHING = ASKING_FOR_STRETCHING + 1;
        int TOUCH_TO_START_STRETCHING = ASKING_FOR_STRETCHING + 2;
        int PREVIEW_STRETCHING = ASKING_FOR_STRETCHING + 3;
        int PLAYING_STRETCHING = ASKING_FOR_STRETCHING + 4;
        int COUNTDOWN_STRETCHING = ASKING_FOR_STRETCHING + 5;
        int BREAK_PERIOD_STRETCHING = STRETCHING_RANGE_TO; // 36

        int SURVEY = 40;
        int REMINDER = 50;
    }

    /**
     * Both ends are inclusive: 10 (ASKING_FOR_WARM_UP) and 16 (BREAK_PERIOD_WARM_UP) count as
     * warming up, while 17 to 19 and SURVEY (40) do not.
     */
    public static boolean isWarmingUp(@State int state) {
        return state >= WARM_UP_RANGE_FROM && state <= WARM_UP_RANGE_TO;
    }

    public static boolean isTraining(@State int state) {
        return state >= TRAINING_RANGE_FROM && state <= TRAINING_RANGE_TO;
    }

    public static boolean isStretching(@State int state) {
        return state >= STRETCHING_RANGE_FROM && state <= STRETCHING_RANGE_TO;
    }
}
