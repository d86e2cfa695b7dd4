/*
 * Integer codes for a training survey answer, with UNKNOWN as -1. SOURCE retention limits the
 * annotation to source-level checks.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrainingSurvey {


    @Retention(RetentionPolicy.SOURCE)
    public @interface Response {
        int VERY_HARD = 0;
        int VERY_EASY = 1;
        int GOOD = 2;
        int UNKNOWN = -1;
    }
}
