/*
 * Login screen that collects an email and a password, hands every button press to a
 * LoginPresenter, and performs the navigation and messages the presenter asks for through the
 * LoginView methods. onCreate sets the header text, masks the password field and creates the
 * Facebook CallbackManager. Only after that does it build the presenter and pass it the optional
 * email extra. The same CallbackManager goes to the presenter on a Facebook click and also
 * receives every onActivityResult, which is how a Facebook login result gets back. The presenter
 * is destroyed in onDestroy.
 */
package com.Zaltalin.newme.user_account.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardActivity;
import com.Zaltalin.newme.user_account.login.presenter.LoginPresenter;
import com.Zaltalin.newme.user_account.login.presenter.LoginPresenterImpl;
import com.facebook.CallbackManager;

public class
        LoginActivity extends NewMeBaseToolbarImageActivity implements LoginView {

    /**
     * Key for the email extra that startNew writes and initializePresenter reads; it is the same
     * string ClosedSessionActivity uses for its own extra.
     */
    private static final String EMAIL_FLAG = "email";

    @BindView(R.id.tv_newme_login_start_session)
    TextView tv_newme_login_start_session;
    @BindView(R.id.et_newme_login_username)
    EditText et_newme_login_username;
    @BindView(R.id.et_newme_login_password)
    EditText et_newme_login_password;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;

    private LoginPresenter presenter;
    private CallbackManager callbackManager;

    /**
     * Keeps the existing back stack and adds no email, so presenter.create receives null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    public static void startNew(Context context, String email) {
        Intent starter = new Intent(context, LoginActivity.class);
        // Clearing the task leaves login as the only screen, which suits a closed session where no
        // signed-in screen should stay reachable.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra(EMAIL_FLAG, email);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must run first because it creates callbackManager, which the presenter is
        // given on Facebook login and which onActivityResult uses.
        setupView();
        initializePresenter();
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned in onCreate, so this depends on onCreate having completed.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets the Facebook SDK finish a login started in
        // loginWithFacebookClick.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setEmailField(String email) {
        et_newme_login_username.setText(email);
    }

    @Override
    public void navigateToMainActivity() {
        NewMeMainActivity.startNew(this);
    }

    @Override
    public void navigateToRecoverPasswordSuccess() {
        RecoverPasswordOngoingActivity.start(this);
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToLoginConflict(String tempJwt) {
        LoginDeviceConflictActivity.start(this, tempJwt);
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToCompleteAccount() {
        CompleteAccountWizardActivity.startNewWith(this, 0);
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void showLoginErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_login_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showLoginCancelledMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_login_cancelled, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showLoginDeniedMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_login_denied, Snackbar.LENGTH_LONG);
    }

    /**
     * Joins the selected error strings, each followed by a space; with both flags true the text is
     * the email error, a space, the password error and a trailing space. With both false the text
     * is empty and no snackbar is shown.
     */
    @Override
    public void showInvalidFieldsMsg(boolean isInvalidEmail, boolean isInvalidPassword) {
        StringBuilder stringBuilder = new StringBuilder();

        if (isInvalidEmail) {
            stringBuilder.append(getString(R.string.newme_login_email_error));
            stringBuilder.append(" ");
        }

        if (isInvalidPassword) {
            stringBuilder.append(getString(R.string.newme_general_field_password_error));
            stringBuilder.append(" ");
        }

        String errorMessage = stringBuilder.toString();

        if (!TextUtils.isEmpty(errorMessage)) {
            showSnackbarMessage(rootLayout, errorMessage, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void showRecoverPasswordErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_login_recover_password_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_login;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @OnClick(R.id.btn_newme_login)
    public void loginClick() {
        // The raw text of both fields goes to the presenter as typed, with no trimming or checks
        // here.
        String email = et_newme_login_username.getText().toString();
        String password = et_newme_login_password.getText().toString();
        presenter.onLoginClick(email, password);
    }

    @OnClick(R.id.btn_newme_login_facebook)
    public void loginWithFacebookClick() {
        presenter.onLoginWithFacebookClick(this, callbackManager);
    }

    @OnClick(R.id.btn_newme_login_recover_pass)
    public void recoverPasswordClick() {
        // Recovery uses only the username field; whatever is in the password field is ignored.
        presenter.onRecoverPasswordClick(et_newme_login_username.getText().toString());
    }

    private void setupView() {
        // The header is the start-session string and the app label, joined by one space.
        String startSession =
                getString(R.string.newme_login_start_session_header)
                        + " " + getString(R.string.newme_app_label);
        tv_newme_login_start_session.setText(startSession);
        setupPasswordEditText();
        setupFacebook();
    }

    private void setupPasswordEditText() {
        // The bold typeface is set first, and then a new PasswordTransformationMethod masks the
        // typed characters.
        et_newme_login_password.setTypeface(null, Typeface.BOLD);
        et_newme_login_password.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void initializePresenter() {
        presenter =
                new LoginPresenterImpl(this, NewMeInjector.provideLoginInteractor());
        // The extra is null when the activity was opened with plain start.
        presenter.create(getIntent().getStringExtra(EMAIL_FLAG));
    }

    private void setupFacebook() {
        callbackManager = CallbackManager.Factory.create();
    }

}
