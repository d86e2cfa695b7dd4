/*
 * Writes each wizard answer into the stored user and ends the wizard either by logging out or by
 * completing the account remotely. Both end actions report asynchronously through the nested
 * callback interfaces instead of return values.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

import com.Zaltalin.newme.common.model.domain.Goal;

public interface CompleteAccountWizardInteractor {

    void destroy();

    void saveStepResponse(StepFormResponse stepResponse);

    void saveGender(int idGender);

    void saveGoal(Goal goal);

    void saveHeightInCentimeters(int heightInCm);

    void saveWeightInGrams(int weightInGrams);

    void saveBirthDate(String birthDateUtc);

    void saveExerciseFrequency(int exerciseTimesWeek);

    void saveAbdominalPerimeter(int abdominalPerimeterInCm);

    void logout(LogoutCallback callback);

    void completeAccount(CompleteCallback callback);

    /**
     * Exactly one of the two methods is expected per logout attempt.
     */
    interface LogoutCallback {
        void onLogoutFinish();

        void onLogoutError();
    }

    /**
     * Signals only success or failure of completion; no user object is passed back to the caller.
     */
    interface CompleteCallback {

        void onCompleteFinish();

        void onCompleteError();
    }
}
