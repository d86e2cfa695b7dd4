/*
 * Step contract that lets a presenter mark male or female as the selected option.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_genre;

import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;

public interface ChooseGenderView extends WizardFormResponseView {

    void selectMale();

    void selectFemale();

}
