/*
 * Describes what the profile-editing screen offers its presenter. It fills the form once, reads
 * back the current field values and the selected country, and shows or clears an error for each
 * field. It also shows general error messages, toggles a loading state and navigates to the terms,
 * account removal, right-to-be-forgotten, finish and download-success screens.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.view;

import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;

import java.util.List;

public interface UpdateUserDataView
{
	void navigateToTerms();

	void setContent(String name,
	                String lastName,
	                String email,
	                String zipCode,
	                String countryCode,
	                boolean wantPush,
	                boolean isPasswordEditable,
	                List<WorldLocationCountry> countries);

	void showInvalidNameError();
	void hideInvalidNameError();
	void showInvalidSurnameError();
	void hideInvalidSurnameError();
	void showInvalidPasswordError();
	void hideInvalidPasswordError();
	void showInvalidPasswordPairError();

	String getName();
	String getLastName();
	String getPostalCode();
	String getPassword();
	String getRepeatedPassword();
	WorldLocationCountry getSelectedCountry();
	boolean isReceiveNotificationsChecked();
	void showValidationErrorMsg();
	void showUpdateErrorMsg();
	void showAskUserDataErrorMsg();

	void navigateToRemoveAccount();
	void navigateToRightToBeForgotten();
	void navigateToFinish();

	void navigateToDownloadDataSuccess();

	void showLoading();
	void hideLoading();
}
