/*
 * Warning screen shown when login finds a conflict with another device. It carries a temporary JWT
 * from LoginActivity to a LoginDeviceConflictPresenter. onCreate builds the presenter, reads the
 * token from the intent and passes it to create. Confirm is handed to the presenter, while cancel
 * simply finishes. The presenter reports back through LoginDeviceConflictView, either with an
 * error snackbar or with navigateToFinish.
 */
package com.Zaltalin.newme.user_account.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericInfoActivity;
import com.Zaltalin.newme.user_account.login.presenter.LoginDeviceConflictPresenter;
import com.Zaltalin.newme.user_account.login.presenter.LoginDeviceConflictPresenterImpl;

public class LoginDeviceConflictActivity extends
        NewMeBaseGenericInfoActivity implements LoginDeviceConflictView {

    private static final String TEMP_JWT_EXTRA = "temp_jwt";

    private LoginDeviceConflictPresenter presenter;

    public static void start(Context context, String tempJwt) {
        Intent starter = new Intent(context, LoginDeviceConflictActivity.class);
        starter.putExtra(TEMP_JWT_EXTRA, tempJwt);
        // No task flags are added, so this opens on top of LoginActivity and finishing returns
        // there.
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new LoginDeviceConflictPresenterImpl(
                this, NewMeInjector.provideLoginDeviceConflictInteractor());
        String tempJwt = readTempJwtFromIntent(getIntent());
        presenter.create(tempJwt);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public int getResourceIconId() {
        return R.drawable.newme_ic_warning_filled;
    }

    @Override
    public String getHeaderMessage() {
        return getString(R.string.newme_login_conflict_header);
    }

    @Override
    public String getSubHeaderMessage() {
        return getString(R.string.newme_login_conflict_subheader);
    }

    @Override
    public String getPositiveButtonText() {
        return getString(R.string.newme_login_conflict_confirm);
    }

    @Override
    public String getNegativeButtonText() {
        return getString(R.string.newme_login_conflict_cancel);
    }

    @Override
    public void onPositiveButtonClick() {
        // The presenter decides the outcome, either showReplaceDeviceErrorMsg or navigateToFinish.
        presenter.onConfirmClick();
    }

    @Override
    public void onNegativeButtonClick() {
        // Cancel closes the screen without notifying the presenter.
        finish();
    }

    @Override
    public boolean shouldHideNegativeButton() {
        return false;
    }

    @Override
    public boolean shouldHideSubHeaderMessage() {
        return false;
    }

    @Override
    public void showReplaceDeviceErrorMsg() {
        String message = getString(R.string.newme_login_replace_device_error);
        showSnackbarMessage(message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void navigateToFinish() {
        finish();
    }

    /**
     * Returns "" when the intent is null or the extra is absent, so a missing key never reaches
     * create as null; an extra that was stored as null still comes back as null.
     */
    private String readTempJwtFromIntent(Intent intent) {
        String tempJwt = "";

        if (intent != null && intent.hasExtra(TEMP_JWT_EXTRA)) {
            tempJwt = intent.getStringExtra(TEMP_JWT_EXTRA);
        }

        return tempJwt;
    }

}
