/*
 * Contract for the birth-date wizard step: lifecycle calls, opening the date picker and receiving
 * a picked day, month and year.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_birthdate;

import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.RegisterWizardResponsePresenter;

public interface ChooseBirthDatePresenter extends RegisterWizardResponsePresenter {
    void create();
    void destroy();
    void onShowCalendarClick();
    void onSelectedDate(int day, int month, int year);
}
