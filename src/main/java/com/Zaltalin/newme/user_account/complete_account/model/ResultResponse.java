/*
 * Carries the outcome of validating one wizard step: either a step answer or an error message,
 * built only through the two static factories. The private constructors leave the other field
 * empty, so callers check isSuccess before reading response.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextUtils;

public class ResultResponse {

    public final StepFormResponse response;
    public final String error;

    private ResultResponse(StepFormResponse response) {
        this.response = response;
        this.error = "";
    }

    private ResultResponse(String error) {
        this.response = null;
        this.error = error;
    }

    public boolean isSuccess() {
        // Both conditions are needed: success(null) leaves the error empty but still counts as a
        // failure because response is null.
        return TextUtils.isEmpty(error) && response != null;
    }

    public static ResultResponse success(StepFormResponse response) {
        return new ResultResponse(response);
    }

    /**
     * The annotations require a non-empty message, which keeps isSuccess false for every error
     * result.
     */
    public static ResultResponse error(@NonNull @Size(min = 1) String error) {
        return new ResultResponse(error);
    }

}
