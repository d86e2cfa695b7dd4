/*
 * Declares the account operations the app relies on: reading the stored member id, JWT, email and
 * user, storing a user, logging in with credentials or Facebook, fetching the profile, recovering
 * a password and completing an account. Network results arrive asynchronously through the nested
 * callback interfaces, with one method per outcome.
 */
package com.Zaltalin.newme.common.repository;

import android.app.Activity;

import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.facebook.CallbackManager;

public interface UserAccountRepository
{
    long getIdMemberFromPersistence();
    String getJwtFromPersistence();
    String getEmailFromPersistence();
    User getUserFromPersistence();
    void storeUserInPersistence(User user);

    void login(UserLoginDto user, LoginUserCallback callback);
    void loginWithFacebook(final UserLoginDto user, final Activity activity, final CallbackManager callbackManager, final LoginUserCallback callback);
    /**
     * Takes the JWT explicitly instead of reading it from storage, so it can be used right after
     * login.
     */
    void getUserInfo(boolean acceptPrivacyConditions, String jwt, GetUserInfoCallback callback);
    void recoverPassword(String email, RecoverPasswordCallback callback);
    void destroy();

    void completeAccount(User user, CompleteAccountCallback callback);


    interface GetUserInfoCallback
    {
        void onGetSuccess(User userInfo);
        void onGetError();
    }

    interface LoginUserCallback
    {
        /**
         * updateTerms is passed through from the server unchanged; login itself does not act on
         * it.
         */
        void onLoginSuccess(String jwt, long idMember, boolean updateTerms);
        void onLoginDenied();
        /**
         * Carries the email the server reports as conflicting.
         */
        void onLoginConflict(String email);
        void onLoginError();
        /**
         * Kept apart from onLoginError so a user's cancellation can be handled differently from a
         * failure.
         */
        void onLoginCancelled();
    }

    interface RecoverPasswordCallback
    {
        void onRecoverSuccess();
        void onRecoverError();
    }

    interface CompleteAccountCallback
    {
        void onCompleteSuccess(User user);
        void onCompleteError();
    }
}
