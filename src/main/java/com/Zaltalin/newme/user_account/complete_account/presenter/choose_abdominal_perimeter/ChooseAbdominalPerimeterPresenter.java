/*
 * Adds create and destroy lifecycle calls to the step-response contract inherited from
 * RegisterWizardResponsePresenter.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_abdominal_perimeter;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

public interface ChooseAbdominalPerimeterPresenter extends RegisterWizardResponsePresenter {
    void create();

    void destroy();
}
