/*
 * Contract for the gender wizard step: lifecycle, the two gender choices, and refreshing the next
 * button.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre;

public interface ChooseGenderPresenter extends RegisterWizardResponsePresenter {

    void create();

    void destroy();

    void onChoosingMaleGender();

    void onChoosingFemaleGender();

    void notifyFormOngoingState();
}
