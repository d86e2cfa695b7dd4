/*
 * Lifecycle contract for the height step presenter, adding create and destroy to the wizard
 * response contract it extends.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_height;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

public interface ChooseHeightPresenter extends RegisterWizardResponsePresenter {
    void create();

    void destroy();
}
