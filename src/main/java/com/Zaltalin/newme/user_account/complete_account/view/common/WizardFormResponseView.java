package com.Zaltalin.newme.user_account.complete_account.view.common;

import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;

/**
 * This class is intended to be shared with all the wizard fragments.
 */
public interface WizardFormResponseView {

    /**
     * This method is called
     * after the wizard moves to this step.
     */
    void notifyFormOngoingState();

    /**
     * Inform its container that the step has
     * valid data and it can be enabled the Next
     * button.
     */
    void enableNextButton();

    /**
     * Inform its container that the step has invalid
     * data and the Next button must be disabled.
     */
    void disableNextButton();

    /**
     * User response entered.
     *
     * @return the response of this step.
     */
    ResultResponse getResponse();
}
