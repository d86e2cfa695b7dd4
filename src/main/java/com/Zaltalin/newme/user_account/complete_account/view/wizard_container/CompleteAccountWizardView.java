package com.Zaltalin.newme.user_account.complete_account.view.wizard_container;

/**
 * Calls the wizard presenter makes to move steps, set labels and report results.
 */
public interface CompleteAccountWizardView {

    /**
     * Update with current data step
     *
     * @param newStepIndex           the index of the next step
     * @param newProgressPercentage  the progress bar new value
     */
    void updateStepForm(int newStepIndex, int newProgressPercentage);

    /**
     * See {@link #updateStepForm(int, int)}
     */
    void goBackStepInTheForm(int newStepIndex, int newProgressPercentage);

    /**
     * Leaves the wizard for the welcome screen and closes it.
     */
    void navigateToWelcomeActivity();

    /**
     * Return Activity maximum progress bar value
     *
     * @return the maximum progress bar value
     */
    int getProgressBarMaxValue();

    /**
     * Change text to next step
     */
    void showNextButtonLabel();

    /**
     * Change text to finish step
     */
    void showFinishButtonLabel();

    /**
     * Unlike the welcome navigation, the wizard itself is not finished.
     */
    void navigateToMainActivity();

    void showErrorMessage(String errorMsg);

    void showLogoutErrorMsg();

    void showCompleteAccountErrorMsg();

    void showLoading();

    void hideLoading();
}
