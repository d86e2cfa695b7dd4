/*
 * Presenter contract for the login screen, covering setup with a prefilled email, teardown, and
 * the three user actions.
 */
package com.Zaltalin.newme.user_account.login.presenter;

import android.app.Activity;

import com.facebook.CallbackManager;

public interface LoginPresenter {


    void create(String userEmail);

    void destroy();

    void onLoginClick(String userEmail, String userPassword);

    void onLoginWithFacebookClick(Activity activity, CallbackManager callbackManager);

    void onRecoverPasswordClick(String userEmail);

}
