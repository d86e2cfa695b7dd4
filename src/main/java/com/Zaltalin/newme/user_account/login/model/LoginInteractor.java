/*
 * Declares the login model contract: email/password and Facebook login, follow-up user-info
 * fetches in full or simplified form, password recovery, and saving the first complete-account
 * step. Results arrive through the nested callback interfaces, not return values.
 */
package com.Zaltalin.newme.user_account.login.model;

import android.app.Activity;

import com.facebook.CallbackManager;

public interface LoginInteractor {


    void destroy();

    void saveCompleteAccountFirstStep();

    void login(String email, String password, LoginCallback callback);

    void loginWithFacebook(Activity activity, CallbackManager callbackManager, LoginCallback callback);

    void getUserInfo(GetUserCallback callback);

    void getUserInfoSimplified(GetUserSimplifiedCallback callback);

    void recoverPassword(String email, RecoverRequestCallback callback);


    interface LoginCallback {

        /**
         * The flag tells the caller which follow-up fetch to run: the full user info or the
         * simplified one.
         */
        void onLoginSuccess(boolean userHasCompleteInfo);

        /**
         * Each flag is true when that field failed validation, so both can be true at once.
         */
        void onInvalidFields(boolean invalidEmail, boolean invalidPassword);

        void onLoginError();

        void onLoginDenied();

        /**
         * Carries the temporary JWT that the device-conflict flow later passes to replaceDevice.
         */
        void onLoginConflict(String tmpJwt);

        void onLoginCancelled();
    }


    interface GetUserCallback {

        void onUserInfoRetrieved();

        void onGetUserInfoError();
    }


    interface GetUserSimplifiedCallback {

        void onUserInfoSimplifiedRetrieved();

        void onGetUserInfoSimplifiedError();
    }


    interface RecoverRequestCallback {

        void onRecoverSuccess();

        void onRecoverError();

        void onInvalidEmail();
    }


}
