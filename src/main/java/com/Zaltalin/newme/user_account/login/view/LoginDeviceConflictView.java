/*
 * Callbacks the device-conflict presenter uses to drive its screen.
 */
package com.Zaltalin.newme.user_account.login.view;

public interface LoginDeviceConflictView {

    void showReplaceDeviceErrorMsg();

    void navigateToFinish();

    void showLoading();

    void hideLoading();

}
