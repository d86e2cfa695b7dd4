/*
 * Drives the account-completion wizard container: it tracks the step count, moves the form forward
 * or back, saves each valid step response and the last step reached, and ends by completing the
 * account or by logging out. create records stepsSize, which the last-step check and the progress
 * value rely on, so it must run before any tap is handled. Next on the last step starts
 * completeAccount; buttonStatusEndRegistration then blocks further starts until a completion or
 * logout callback clears it. Back on the first step logs out instead of moving. destroy releases
 * both interactors and the view, and the callbacks skip the view afterwards.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.wizard_container;

import com.Zaltalin.newme.splash_screen.model.RedirectorInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.CompleteAccountWizardInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardView;

public class CompleteAccountWizardPresenterImpl implements CompleteAccountWizardPresenter,
        CompleteAccountWizardInteractor.CompleteCallback,
        CompleteAccountWizardInteractor.LogoutCallback {


    private CompleteAccountWizardView view;

    private CompleteAccountWizardInteractor interactor;

    private RedirectorInteractor splashRedirectorInteractor;

    /**
     * Set only by create; the step arguments are zero-based indexes below this count.
     */
    private int stepsSize;

    /**
     * Set when completion starts; while true, further Next taps still save the response but start
     * nothing else.
     */
    private boolean buttonStatusEndRegistration = false;

    public CompleteAccountWizardPresenterImpl(CompleteAccountWizardView view,
                                              CompleteAccountWizardInteractor interactor,
                                              RedirectorInteractor splashRedirectorInteractor) {
        this.view = view;
        this.interactor = interactor;
        this.splashRedirectorInteractor = splashRedirectorInteractor;
    }

    @Override
    public void create(int step, int stepsSize) {
        // After destroy the view is null, so a late create does nothing.
        if (view != null) {
            this.stepsSize = stepsSize;
            // Steps are zero-based, so step + 1 steps count as done, e.g. step 0 of 4 with a
            // progress bar maximum of 100 shows 25.
            view.updateStepForm(step, getCurrentFormPercentageDone(step + 1, stepsSize));
            if (isTheLastStepOfTheForm(step)) {
                view.showFinishButtonLabel();
            } else {
                view.showNextButtonLabel();
            }
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        if (splashRedirectorInteractor != null) {
            splashRedirectorInteractor.destroy();
            splashRedirectorInteractor = null;
        }
        view = null;
    }

    @Override
    public void onNextButtonClicked(int step, WizardFormResponseView wizardFormResponseView) {
        if (view != null && interactor != null) {
            // The current form validates its own input; an invalid entry never reaches the
            // interactor.
            ResultResponse resultResponse = wizardFormResponseView.getResponse();
            if (resultResponse.isSuccess()) {

                StepFormResponse stepFormResponse = resultResponse.response;
                // Saved before the flag check, so every valid tap stores the response, even while
                // completion is running.
                interactor.saveStepResponse(stepFormResponse);

                if (!buttonStatusEndRegistration) {
                    if (isTheLastStepOfTheForm(step)) { //The user finish the registration form
                        buttonStatusEndRegistration = true;
                        // The loading state stays until a complete callback hides it or navigates
                        // away.
                        view.showLoading();
                        interactor.completeAccount(this);

                    } else { //The user is not in the last step of the registration form
                        buttonStatusEndRegistration = false;
                        step++;
                        // The new step index is recorded each time it advances.
                        splashRedirectorInteractor.saveLastRegisterStep(step);
                        view.updateStepForm(step, getCurrentFormPercentageDone(step + 1, stepsSize));
                        if (isTheLastStepOfTheForm(step)) {
                            view.showFinishButtonLabel();
                        } else {
                            view.showNextButtonLabel();
                        }
                    }
                }
            } else {
                // Shows the range message the step presenter built, and the step stays where it
                // is.
                view.showErrorMessage(resultResponse.error);
            }
        }
    }

    @Override
    public void onBackTapped(int step) {
        if (view != null) {

            // Back on the first step leaves the wizard by logging out, which reports through
            // onLogoutFinish or onLogoutError.
            if (step == 0) {
                view.showLoading();
                interactor.logout(this);

            } else {
                step--;
                // The step is recorded on the way back too, so the stored step follows the form in
                // both directions.
                splashRedirectorInteractor.saveLastRegisterStep(step);
                view.goBackStepInTheForm(step, getCurrentFormPercentageDone(step + 1, stepsSize));
                // A step below a valid index is never the last one, so going back always restores
                // the Next label.
                view.showNextButtonLabel();
            }
        }
    }

    private int getCurrentFormPercentageDone(int currentStep, int stepSize) {
        // Multiplies before dividing so integer division keeps the fraction, e.g. 100 * 2 / 3 is
        // 66 rather than 0.
        return view.getProgressBarMaxValue() * currentStep / stepSize;
    }

    private boolean isTheLastStepOfTheForm(int step) {
        // E.g. with 5 steps only index 4 is the last.
        return step == stepsSize - 1;
    }

    @Override
    public void onLogoutFinish() {
        // Clearing the flag before the view check lets a later finish attempt start again even
        // after destroy.
        buttonStatusEndRegistration = false;
        if (view != null) {
            view.navigateToWelcomeActivity();
        }
    }

    @Override
    public void onLogoutError() {
        // Hides the loading shown by onBackTapped so the user can try again.
        buttonStatusEndRegistration = false;
        if (view != null) {
            view.hideLoading();
            view.showLogoutErrorMsg();
        }
    }

    @Override
    public void onCompleteFinish() {
        buttonStatusEndRegistration = false;
        if (view != null) {
            // The saved step is cleared only once the account is complete and the view is still
            // present.
            splashRedirectorInteractor.clearLastRegisterStep();
            view.navigateToMainActivity();
        }
    }

    @Override
    public void onCompleteError() {
        // Clearing the flag lets the next tap on the last step retry completeAccount.
        buttonStatusEndRegistration = false;
        if (view != null) {
            view.hideLoading();
            view.showCompleteAccountErrorMsg();
        }
    }
}
