/*
 * Declares account operations: email and Facebook login, password recovery, fetching and
 * completing the user profile, and replacing the registered device. Every outcome is reported
 * through callbacks. A successful login delivers a JWT string, a member id and an account-complete
 * flag.
 */
package com.Zaltalin.newme.common.api;

import android.app.Activity;

import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.facebook.CallbackManager;

public interface UserAccountAPI {

    void login(UserLoginDto user, final LoginUserCallback callback);
    /**
     * Facebook login also takes the hosting Activity and the caller's Facebook CallbackManager, in
     * addition to the login data.
     */
    void loginWithFacebook(UserLoginDto user, final Activity activity, final CallbackManager callbackManager, final LoginUserCallback callback);
    void recoverPassword(String email, final RecoverPasswordCallback callback);
    void getUserInfo(boolean autoLaunch, final String token, final GetUserInfoCallback callback);
    void completeAccount(String token, UserDto completeUserDto, final CompleteAccountCallback callback);
    void replaceDevice(String token, long memberID, DeviceDto deviceDto, final ReplaceDeviceCallback callback);
    void destroy();

    public interface GetUserInfoCallback {
        void onGetSuccess(UserDto userDto);

        void onGetError();
    }

    public interface CompleteAccountCallback {
        void onCompleteSuccess(UserDto userDto);

        void onCompleteError();
    }

    public interface LoginUserCallback {
        void onLoginSuccess(String jwt, long memberID, boolean isCompleteAccount);

        /**
         * wasCancelled distinguishes a cancelled login from other failures.
         */
        void onLoginError(boolean wasCancelled);

        void onLoginDenied();

        /**
         * A conflict carries a Facebook id and is reported separately from the denied and generic
         * error outcomes.
         */
        void onLoginConflict(String facebookId);
    }

    public interface RecoverPasswordCallback {
        void onRecoverSuccess();

        void onRecoverError();
    }

    public interface ReplaceDeviceCallback {
        void onReplaceSuccess();
        void onReplaceError();
    }
}
