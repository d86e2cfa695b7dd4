/*
 * Defines the actions the profile-editing screen forwards to its presenter, including lifecycle,
 * clicks and saving.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.presenter;

public interface UpdateUserDataPresenter
{
	void create();
	void destroy();
	void onAboutTermsClick();
	void onSaveClick();
	void onDownloadDataClick();
	void onRemoveAccountClick();
	void onRightToBeForgottenClick();
}
