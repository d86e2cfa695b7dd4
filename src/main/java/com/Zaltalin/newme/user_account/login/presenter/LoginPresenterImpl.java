/*
 * Coordinates the login screen: each user action shows loading and calls the interactor, with the
 * presenter itself as callback for login and user-info results. A successful login does not finish
 * the flow; it triggers a second fetch, the full user info when the account is complete and the
 * simplified one otherwise, and only that result navigates or shows an error. Every callback
 * checks the view for null, so results arriving after destroy are ignored.
 */
package com.Zaltalin.newme.user_account.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.Zaltalin.newme.user_account.login.model.LoginInteractor;
import com.Zaltalin.newme.user_account.login.view.LoginView;
import com.facebook.CallbackManager;

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.LoginCallback, LoginInteractor.GetUserCallback, LoginInteractor.GetUserSimplifiedCallback {

    // Variables
    private LoginView view;
    private LoginInteractor interactor;


    // Constructor
    public LoginPresenterImpl(LoginView view, LoginInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    // Miembros de LoginPresenter
    @Override
    public void create(String defaultUserEmail) {

        // Empty or null emails leave the field untouched; view is not null-checked here, so this
        // runs before destroy.
        if (!TextUtils.isEmpty(defaultUserEmail))
            this.view.setEmailField(defaultUserEmail);
    }

    @Override
    public void destroy() {

        if (interactor != null) {
            this.interactor.destroy();
            this.interactor = null;
        }
        this.view = null;
    }

    @Override
    public void onLoginClick(String userEmail, String userPassword) {

        if (view != null) {
            view.showLoading();
            interactor.login(userEmail, userPassword, this);
        }
    }

    @Override
    public void onLoginWithFacebookClick(Activity activity, CallbackManager callbackManager) {

        if (view != null) {
            view.showLoading();
            interactor.loginWithFacebook(activity, callbackManager, this);
        }
    }

    @Override
    public void onRecoverPasswordClick(String userEmail) {

        if (view != null) {
            view.showLoading();
            // Recovery results use an anonymous callback rather than the presenter, and each
            // branch hides loading before updating the view.
            interactor.recoverPassword(userEmail, new LoginInteractor.RecoverRequestCallback() {
                @Override
                public void onRecoverSuccess() {

                    if (view != null) {
                        view.hideLoading();
                        view.navigateToRecoverPasswordSuccess();
                    }
                }

                @Override
                public void onRecoverError() {

                    if (view != null) {
                        view.hideLoading();
                        view.showRecoverPasswordErrorMsg();
                    }
                }

                @Override
                public void onInvalidEmail() {

                    if (view != null) {
                        view.hideLoading();
                        // Only the email flag is set, as recovery validates the email alone.
                        view.showInvalidFieldsMsg(true, false);
                    }
                }
            });
        }
    }


    // Miembros de LoginInteractor.LoginCallback
    @Override
    public void onInvalidFields(boolean invalidEmail, boolean invalidPassword) {
        if (view != null) {
            view.hideLoading();
            view.showInvalidFieldsMsg(invalidEmail, invalidPassword);
        }
    }

    /**
     * Loading stays visible on success because another request follows; it is hidden only when
     * that fetch fails, or replaced by navigation.
     */
    @Override
    public void onLoginSuccess(boolean userHasCompleteInfo) {

        if ((view != null) && (interactor != null)) {
            // For example, userHasCompleteInfo true leads to onUserInfoRetrieved and the main
            // activity; false leads to onUserInfoSimplifiedRetrieved and the complete-account
            // screen.
            if (userHasCompleteInfo)
                interactor.getUserInfo(this);
            else
                interactor.getUserInfoSimplified(this);
        }
    }

    @Override
    public void onLoginError() {
        if (view != null) {
            view.hideLoading();
            view.showLoginErrorMsg();
        }
    }

    @Override
    public void onLoginDenied() {
        if (view != null) {
            view.hideLoading();
            view.showLoginDeniedMsg();
        }
    }

    @Override
    public void onLoginConflict(String tmpJwt) {
        if (view != null) {
            view.hideLoading();
            // Hands the temporary JWT to the view so the device-conflict screen can pass it to its
            // presenter's create.
            view.navigateToLoginConflict(tmpJwt);
        }
    }

    @Override
    public void onLoginCancelled() {
        if (view != null) {
            view.hideLoading();
            view.showLoginCancelledMsg();
        }
    }


    // Miembros de LoginInteractor.GetUserCallback
    @Override
    public void onUserInfoRetrieved() {
        if (view != null) {
            // The end of the full-info path; loading is not hidden before navigating.
            view.navigateToMainActivity();
        }
    }

    @Override
    public void onGetUserInfoError() {
        if (view != null) {
            view.hideLoading();
            view.showLoginErrorMsg();
        }
    }


    // Miembros de LoginInteractor.GetUserSimplifiedCallback
    @Override
    public void onUserInfoSimplifiedRetrieved() {
        if (view != null && interactor != null) {
            // Step 0 is saved before navigating so the complete-account screen opens at its first
            // step.
            interactor.saveCompleteAccountFirstStep();
            view.navigateToCompleteAccount();
        }
    }

    @Override
    public void onGetUserInfoSimplifiedError() {
        if (view != null) {
            view.hideLoading();
            view.showLoginErrorMsg();
        }
    }

}
