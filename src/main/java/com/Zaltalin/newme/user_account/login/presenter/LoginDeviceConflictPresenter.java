/*
 * Presenter contract for the device-conflict screen: setup with a temporary JWT, teardown, and
 * confirmation.
 */
package com.Zaltalin.newme.user_account.login.presenter;

public interface LoginDeviceConflictPresenter {


    void create(String tmpJwt);

    void destroy();

    void onConfirmClick();

}
