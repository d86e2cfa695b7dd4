/*
 * Contract for remembering the last account-completion step reached, stored as one int code from
 * -1 (not started) up to 5.
 */
package com.Zaltalin.newme.common.repository.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CompleteAccountStepPersistence extends NewMePersistence {

    int getLastStep();

    void saveLastStep(int step);

    /**
     * Source retention means this annotation is dropped at compile time; only its int constants
     * are used, ordered 0 to 5 along the steps.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Step {
        int NOT_STARTED = -1;
        int CHOOSE_GENDER = 0;
        int CHOOSE_GOAL = 1;
        int CHOOSE_BIRTHDATE = 2;
        int CHOOSE_HEIGH = 3;
        int CHOOSE_WEIGHT = 4;
        int CHOOSE_ABDOMINAL_PERIMETER = 5;
    }

}
