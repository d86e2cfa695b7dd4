/*
 * Contract for the account-completion wizard container: create sets up a step, back and next taps
 * move between steps, and destroy releases it.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.wizard_container;

import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;

public interface CompleteAccountWizardPresenter {

    void create(int step, int stepsSize);

    void destroy();

    void onBackTapped(int step);

    void onNextButtonClicked(int step, WizardFormResponseView wizardFormResponseView);

}
