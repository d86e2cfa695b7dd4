/*
 * Drives the device-conflict screen: it stores the temporary JWT from create, asks the interactor
 * to replace the device when the user confirms, and updates the view from the interactor's
 * callback. destroy clears both references, so every later click or callback becomes a no-op
 * through the null checks.
 */
package com.Zaltalin.newme.user_account.login.presenter;

import com.Zaltalin.newme.user_account.login.model.LoginDeviceConflictInteractor;
import com.Zaltalin.newme.user_account.login.view.LoginDeviceConflictView;

public class LoginDeviceConflictPresenterImpl implements LoginDeviceConflictPresenter, LoginDeviceConflictInteractor.ReplaceDeviceCallback {

    // Variables
    private LoginDeviceConflictView view;
    private LoginDeviceConflictInteractor interactor;
    private String tmpJwt;


    // Constructor
    public LoginDeviceConflictPresenterImpl(LoginDeviceConflictView view, LoginDeviceConflictInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    // Miembros de LoginDeviceConflictPresenter
    @Override
    public void create(String tmpJwt) {
        // A null JWT is stored as an empty string, so the value handed to replaceDevice is never
        // null once create has run.
        this.tmpJwt = (tmpJwt == null) ? "" : tmpJwt;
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
    public void onConfirmClick() {

        if ((view != null) && (interactor != null)) {
            view.showLoading();
            // The presenter itself is the callback, so onReplaceSuccess or onReplaceError below
            // receives the result.
            interactor.replaceDevice(tmpJwt, this);
        }
    }


    // Miembros de LoginDeviceConflictInteractor.ReplaceDeviceCallback
    @Override
    public void onReplaceSuccess() {

        if (view != null) {
            // The loading indicator is not hidden here; the view moves straight to its finish
            // navigation.
            view.navigateToFinish();
        }
    }

    @Override
    public void onReplaceError() {

        if (view != null) {
            view.hideLoading();
            view.showReplaceDeviceErrorMsg();
        }
    }
}
