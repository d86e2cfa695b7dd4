/*
 * Operations the login presenter calls on its screen: filling in the email, moving on after each
 * login outcome, toggling the loading overlay and showing error messages. LoginActivity implements
 * every one of them.
 */
package com.Zaltalin.newme.user_account.login.view;

public interface LoginView {

    void setEmailField(String email);

    void navigateToMainActivity();

    void navigateToRecoverPasswordSuccess();

    void navigateToLoginConflict(String tempJwt);

    void navigateToCompleteAccount();

    void showLoading();

    void hideLoading();

    void showLoginErrorMsg();

    void showLoginCancelledMsg();

    void showLoginDeniedMsg();

    void showInvalidFieldsMsg(boolean isInvalidEmail, boolean isInvalidPassword);

    void showRecoverPasswordErrorMsg();

}
