/*
 * Lifecycle contract for the weight step presenter, adding create and destroy to the wizard
 * response contract it extends.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_weight;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

public interface ChooseWeightPresenter extends RegisterWizardResponsePresenter {
    void create();

    void destroy();
}
