/*
 * Shared by the wizard step presenters to hand back each step's answer or an error.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre;

import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;

public interface RegisterWizardResponsePresenter {
    ResultResponse getResponse();
}
