/*
 * Shows and edits the user's personal data as the passive view of its presenter. onCreate builds
 * the presenter with an injected interactor and asks it to fill the form. Each click goes to the
 * presenter, which calls back into the view methods to fill fields, show field errors, read the
 * typed values and navigate. The spinner holds a list of countries in the same order as its
 * entries, so a spinner position maps back to a country object. The terms and the account screens
 * open as a generic text activity.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.user_config.about_user.update_user_data.presenter.UpdateUserDataPresenter;
import com.Zaltalin.newme.user_config.about_user.update_user_data.presenter.UpdateUserDataPresenterImpl;
import com.Zaltalin.newme.user_config.about_user.update_user_data.view.UpdateUserDataView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Personal data screen: name, surname, read-only email, postal code, country, password (not for
 * Facebook users) and notifications, plus the terms, the data download request, the account
 * removal and the right to be forgotten.
 */
public class UpdateUserDataActivity extends NewMeBaseToolbarImageActivity implements UpdateUserDataView {

    /**
     * ButterKnife fills these fields from their layout ids, so they must stay non-private for the
     * binding to assign them.
     */
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;
    @BindView(R.id.tv_newme_form_user_data_header)
    TextView tv_newme_form_user_data_header;
    @BindView(R.id.til_newme_form_user_data_name)
    TextInputLayout til_newme_form_user_data_name;
    @BindView(R.id.et_newme_form_user_data_name)
    EditText et_newme_form_user_data_name;
    @BindView(R.id.til_newme_form_user_data_surname)
    TextInputLayout til_newme_form_user_data_surname;
    @BindView(R.id.et_newme_form_user_data_surname)
    EditText et_newme_form_user_data_surname;
    @BindView(R.id.til_newme_form_user_data_email)
    TextInputLayout til_newme_form_user_data_email;
    @BindView(R.id.et_newme_form_user_data_email)
    EditText et_newme_form_user_data_email;
    @BindView(R.id.iv_email_lock)
    View iv_email_lock;
    @BindView(R.id.et_newme_form_user_data_postal_code)
    EditText et_newme_form_user_data_postal_code;
    @BindView(R.id.sp_newme_form_user_data_country)
    AppCompatSpinner sp_newme_form_user_data_country;
    @BindView(R.id.til_newme_form_user_data_password)
    TextInputLayout til_newme_form_user_data_password;
    @BindView(R.id.et_newme_form_user_data_password)
    EditText et_newme_form_user_data_password;
    @BindView(R.id.til_newme_form_user_data_password_repeat)
    TextInputLayout til_newme_form_user_data_password_repeat;
    @BindView(R.id.et_newme_form_user_data_password_repeat)
    EditText et_newme_form_user_data_password_repeat;
    @BindView(R.id.container_receive_notifications)
    View container_receive_notifications;
    @BindView(R.id.cb_config_account_receive_notifications)
    CheckBox cb_config_account_receive_notifications;
    @BindView(R.id.btn_newme_form_user_data_finish)
    Button btn_newme_form_user_data_finish;
    @BindView(R.id.container_about_terms)
    View container_about_terms;
    @BindView(R.id.view_separator_gdpr)
    View view_separator_gdpr;
    @BindView(R.id.newme_btn_download_data)
    View newme_btn_download_data;
    @BindView(R.id.container_remove_account)
    View container_remove_account;
    @BindView(R.id.container_right_forgotten)
    View container_right_forgotten;

    /**
     * Created in onCreate and released in onDestroy; the screen's decisions are made there, not in
     * this activity.
     */
    private UpdateUserDataPresenter presenter;

    /**
     * The countries of the spinner, in its order.
     */
    private List<WorldLocationCountry> countries = Collections.emptyList();
    /**
     * The stored country code, kept when the spinner has no country to choose.
     */
    private String storedCountryCode;

    /**
     * Starts the screen with no extras; all of its data comes from the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdateUserDataActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_update_user_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here before any click can reach it, because the click handlers
        // call it without a null check.
        presenter = new UpdateUserDataPresenterImpl(this, NewMeInjector.provideUpdateUserDataInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, so its later callbacks no longer reach this activity
        // once teardown begins.
        presenter.destroy();
        super.onDestroy();
    }

    // ------------ LISTENERS ------------

    @OnClick(R.id.btn_newme_form_user_data_finish)
    public void onSaveClick() {
        // Each click handler only forwards to the presenter, which decides what the view does
        // next.
        presenter.onSaveClick();
    }

    @OnClick(R.id.container_about_terms)
    public void onAboutTermsClick() {
        presenter.onAboutTermsClick();
    }

    @OnClick(R.id.newme_btn_download_data)
    public void onDownloadDataClick() {
        presenter.onDownloadDataClick();
    }

    @OnClick(R.id.container_remove_account)
    public void onRemoveAccountClick() {
        presenter.onRemoveAccountClick();
    }

    @OnClick(R.id.container_right_forgotten)
    public void onRightToBeForgottenClick() {
        presenter.onRightToBeForgottenClick();
    }

    // ------------ VIEW ------------

    @Override
    public void setContent(String name, String lastName, String email, String zipCode, String countryCode,
                           boolean wantPush, boolean isPasswordEditable, List<WorldLocationCountry> countries) {
        et_newme_form_user_data_name.setText(name);
        et_newme_form_user_data_surname.setText(lastName);
        // The email cannot be changed here; the lock icon says so.
        et_newme_form_user_data_email.setText(email);
        et_newme_form_user_data_email.setEnabled(false);
        et_newme_form_user_data_postal_code.setText(zipCode);
        cb_config_account_receive_notifications.setChecked(wantPush);

        // Facebook users sign in with Facebook and have no password to change.
        int passwordVisibility = isPasswordEditable ? View.VISIBLE : View.GONE;
        til_newme_form_user_data_password.setVisibility(passwordVisibility);
        til_newme_form_user_data_password_repeat.setVisibility(passwordVisibility);

        setCountries(countryCode, countries);
    }

    /**
     * Rebuilds the spinner from the given list and selects the entry whose code matches
     * countryCode, ignoring case. For example, countryCode "es" with countries coded FR and ES
     * gives two names and selects position 1.
     */
    private void setCountries(String countryCode, List<WorldLocationCountry> countries) {
        // Kept so that getSelectedCountry can still return the stored code when no list entry is
        // selected.
        this.storedCountryCode = countryCode;
        // A null list counts as empty, which keeps countries non-null for getSelectedCountry.
        this.countries = countries != null ? countries : Collections.<WorldLocationCountry>emptyList();
        List<String> names = new ArrayList<>();
        int selectedPosition = -1;
        for (int i = 0; i < this.countries.size(); i++) {
            WorldLocationCountry country = this.countries.get(i);
            names.add(country.getCountry());
            // Countries without a code never match; if several codes match, the last one wins.
            if (country.getCountryCode() != null && country.getCountryCode().equalsIgnoreCase(countryCode)) {
                selectedPosition = i;
            }
        }
        // The spinner entries are the names in the same order as countries, so a spinner position
        // is also an index into countries.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_newme_form_user_data_country.setAdapter(adapter);
        // When there is no match, no position is set here.
        if (selectedPosition >= 0) {
            sp_newme_form_user_data_country.setSelection(selectedPosition);
        }
    }

    @Override
    public void showInvalidNameError() {
        til_newme_form_user_data_name.setError(getString(R.string.newme_update_user_data_name_error));
    }

    @Override
    public void hideInvalidNameError() {
        til_newme_form_user_data_name.setError(null);
    }

    @Override
    public void showInvalidSurnameError() {
        til_newme_form_user_data_surname.setError(getString(R.string.newme_update_user_data_surname_error));
    }

    @Override
    public void hideInvalidSurnameError() {
        til_newme_form_user_data_surname.setError(null);
    }

    @Override
    public void showInvalidPasswordError() {
        // The error goes on the first field and the repeat field's error is cleared, so only one
        // password message shows at a time.
        til_newme_form_user_data_password.setError(getString(R.string.newme_general_field_password_error));
        til_newme_form_user_data_password_repeat.setError(null);
    }

    @Override
    public void hideInvalidPasswordError() {
        til_newme_form_user_data_password.setError(null);
        til_newme_form_user_data_password_repeat.setError(null);
    }

    @Override
    public void showInvalidPasswordPairError() {
        // The first password is valid; only the repetition differs.
        til_newme_form_user_data_password.setError(null);
        til_newme_form_user_data_password_repeat.setError(getString(R.string.newme_update_user_data_password_pair_error));
    }

    @Override
    public String getName() {
        // Name, surname and postal code are trimmed before the presenter sees them.
        return et_newme_form_user_data_name.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return et_newme_form_user_data_surname.getText().toString().trim();
    }

    @Override
    public String getPostalCode() {
        return et_newme_form_user_data_postal_code.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Unlike the other fields, the passwords are returned as typed, so leading and trailing
        // spaces remain part of them.
        return et_newme_form_user_data_password.getText().toString();
    }

    @Override
    public String getRepeatedPassword() {
        return et_newme_form_user_data_password_repeat.getText().toString();
    }

    @Override
    public WorldLocationCountry getSelectedCountry() {
        // A position of -1 (nothing selected) or one past the end of countries falls through to
        // the stored code.
        int position = sp_newme_form_user_data_country.getSelectedItemPosition();
        if (position >= 0 && position < countries.size()) {
            return countries.get(position);
        }
        // With no country list to choose from, the stored country is kept.
        return WorldLocationCountry.builder().countryCode(storedCountryCode).build();
    }

    @Override
    public boolean isReceiveNotificationsChecked() {
        return cb_config_account_receive_notifications.isChecked();
    }

    @Override
    public void showValidationErrorMsg() {
        // The three error messages all appear as long snackbars on rootLayout.
        showSnackbarMessage(rootLayout, R.string.newme_update_user_data_validation_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showUpdateErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_update_user_data_update_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showAskUserDataErrorMsg() {
        showSnackbarMessage(rootLayout, R.string.newme_update_user_data_download_error, Snackbar.LENGTH_LONG);
    }

    @Override
    public void navigateToTerms() {
        showText(R.string.newme_update_user_data_terms, R.string.newme_update_user_data_terms_text, R.drawable.newme_nothing);
    }

    @Override
    public void navigateToRemoveAccount() {
        showText(R.string.newme_update_user_data_remove_account, R.string.newme_update_user_data_remove_account_text, R.drawable.newme_ic_warning);
    }

    @Override
    public void navigateToRightToBeForgotten() {
        showText(R.string.newme_update_user_data_right_forgotten, R.string.newme_update_user_data_right_forgotten_text, R.drawable.newme_ic_warning);
    }

    @Override
    public void navigateToDownloadDataSuccess() {
        showText(R.string.newme_update_user_data_download_success, R.string.newme_update_user_data_download_success_text, R.drawable.newme_ic_ok_circle);
    }

    private void showText(@StringRes int header, @StringRes int text, int imageResource) {
        // Opens the generic text screen with a header, a body, a back label and an image; this
        // activity stays open below it.
        NewMeBaseGenericTextActivity.start(this, getString(header), getString(text), getString(R.string.newme_back), imageResource);
    }

    @Override
    public void navigateToFinish() {
        // Only finishes this activity, because the screen was started without asking for a result.
        finish();
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }
}
