/*
 * Pairs a wizard step's answer with an int tag that says which question it answers and therefore
 * how the payload must be cast. FormType lists the tags as plain int constants.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StepFormResponse<T> {

    private int responseType;
    private T response;

    public StepFormResponse(int responseType, T response) {
        this.responseType = responseType;
        this.response = response;
    }

    public int getResponseType() {
        return responseType;
    }

    public T getResponse() {
        return response;
    }

    /**
     * Source retention means these tags exist only as int constants at runtime; nothing checks
     * that a value is one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormType {
        int GENDER = 0;
        int GOAL = 1;
        int BIRTH_DATE = 2;
        int HEIGHT = 3;
        int WEIGHT = 4;
        int ABDOMINAL_PERIMETER = 5;

        /**
         * No saver handles this tag, so a response carrying it is dropped.
         */
        int NO_RESPONSE = -1;
    }
}
