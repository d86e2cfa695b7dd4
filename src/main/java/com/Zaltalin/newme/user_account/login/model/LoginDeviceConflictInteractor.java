/*
 * Defines the login device-conflict operation: replacing the registered device using a temporary
 * JWT, reporting success or error.
 */
package com.Zaltalin.newme.user_account.login.model;

public interface LoginDeviceConflictInteractor {


    void destroy();

    void replaceDevice(String jwt, ReplaceDeviceCallback callback);


    interface ReplaceDeviceCallback {

        void onReplaceSuccess();

        void onReplaceError();
    }

}
