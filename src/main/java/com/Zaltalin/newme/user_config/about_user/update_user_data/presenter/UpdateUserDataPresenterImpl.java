/*
 * Mediates the profile-editing screen. On create it fills the view from the interactor. On save it
 * reads the form fields, validates them through a PersonalAccountData built from them, and then
 * asks the interactor to persist the update. It also requests a copy of the user's data and passes
 * plain navigation clicks straight to the view. It is its own UpdateCallback and AskCallback, so
 * interactor results come back here. After destroy both references are null, and each public
 * method checks the references it uses, so later clicks or late callbacks do nothing.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.presenter;

import com.Zaltalin.newme.user_config.about_user.update_user_data.model.PersonalAccountData;
import com.Zaltalin.newme.user_config.about_user.update_user_data.model.UpdateUserDataInteractor;
import com.Zaltalin.newme.user_config.about_user.update_user_data.view.UpdateUserDataView;

public class UpdateUserDataPresenterImpl implements UpdateUserDataPresenter, UpdateUserDataInteractor.UpdateCallback,
        UpdateUserDataInteractor.AskCallback
{
	private UpdateUserDataView view;
	/**
	 * Owned by this presenter: destroy releases it and then drops the reference.
	 */
	private UpdateUserDataInteractor interactor;


	public UpdateUserDataPresenterImpl(UpdateUserDataView view, UpdateUserDataInteractor interactor)
	{
		this.view = view;
		this.interactor = interactor;
	}


	@Override
	public void create()
	{
		if (view != null && interactor != null) {
			// The password field is editable only for non-Facebook accounts, which matches the
			// password checks that validateData skips for Facebook users.
			view.setContent(interactor.getName(),
					interactor.getLastName(),
					interactor.getEmail(),
					interactor.getZipCode(),
					interactor.getCountryCode(),
					interactor.wantPush(),
					!interactor.isFacebookUser(),
					interactor.getCountries());
		}
	}


	@Override
	public void destroy()
	{
		if (interactor != null) {
			interactor.destroy();
			interactor = null;
		}
		view = null;
	}


	@Override
	public void onAboutTermsClick()
	{
		if (view != null) {
			view.navigateToTerms();
		}
	}


	@Override
	public void onSaveClick()
	{
		if (view != null && interactor != null) {
			String name = view.getName();
			String lastName = view.getLastName();
			String postalCode = view.getPostalCode();
			String password = view.getPassword();
			String repeatedPassword = view.getRepeatedPassword();
			String countryCode = view.getSelectedCountry().getCountryCode();


			PersonalAccountData data = PersonalAccountData.builder()
					.name(name)
					.surname(lastName)
					.postalCode(postalCode)
					.password(password)
					.passwordRepeated(repeatedPassword)
					.countryCode(countryCode)
					.build();


			// Validation first updates each field's own error state on the view; only then does
			// the overall result choose between saving and the general error message.
			if (validateData(view, data)) {
				view.showLoading();
				// Loading stays visible until onUpdateSuccess or onUpdateError reports back
				// through this presenter.
				interactor.saveUpdate(name, lastName, postalCode, password, countryCode, view.isReceiveNotificationsChecked(), this);
			}
			else {
				view.showValidationErrorMsg();
			}
		}
	}


	@Override
	public void onDownloadDataClick()
	{
		if (view != null && interactor != null) {
			view.showLoading();
			interactor.askUserData(this);
		}
	}


	@Override
	public void onRemoveAccountClick()
	{
		if (view != null) {
			view.navigateToRemoveAccount();
		}
	}


	private boolean validateData(UpdateUserDataView view, PersonalAccountData data)
	{
		// Every check runs even after one fails, so all field errors are shown or cleared in one
		// pass. For example, a bad name with a good surname shows the name error, hides the
		// surname error and returns false.
		boolean areAllValid = true;


		if (!data.isNameValid()) {
			areAllValid = false;
			view.showInvalidNameError();
		}
		else {
			view.hideInvalidNameError();
		}


		if (!data.isSurnameValid()) {
			areAllValid = false;
			view.showInvalidSurnameError();
		}
		else {
			view.hideInvalidSurnameError();
		}


		// Facebook accounts skip this block, so their password error state is left untouched.
		// Otherwise the mismatch error is reported only once the password itself passes, and the
		// password error is hidden only when both checks pass.
		if (!interactor.isFacebookUser()) {
			if (!data.isValidPassword(true)) {
				areAllValid = false;
				view.showInvalidPasswordError();
			}
			else if (!data.arePasswordEquals()) {
				areAllValid = false;
				view.showInvalidPasswordPairError();
			}
			else {
				view.hideInvalidPasswordError();
			}
		}


		return areAllValid;
	}


	@Override
	public void onUpdateSuccess()
	{
		if (view != null) {
			// Loading is not hidden on success; the view moves on to the finish screen instead.
			view.navigateToFinish();
		}
	}


	@Override
	public void onUpdateError()
	{
		if (view != null) {
			view.hideLoading();
			view.showUpdateErrorMsg();
		}
	}


	@Override
	public void onAskSuccess()
	{
		if (view != null) {
			view.hideLoading();
			view.navigateToDownloadDataSuccess();
		}
	}


	@Override
	public void onAskError()
	{
		// Both outcomes of the data request hide the loading shown by onDownloadDataClick.
		if (view != null) {
			view.hideLoading();
			view.showAskUserDataErrorMsg();
		}
	}


	@Override
	public void onRightToBeForgottenClick()
	{
		if (view != null) {
			view.navigateToRightToBeForgotten();
		}
	}
}
