/*
 * Adds two presenter calls to the wizard step contract: show a date as text, and open a picker
 * bounded by earliest and latest dates.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate;

import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;

import java.util.Date;

public interface ChooseBirthDateView extends WizardFormResponseView {

    void setSelectedDate(String date);

    void showDateSelector(Date selectedDate,
                          Date minDate,
                          Date maxDate);

}
