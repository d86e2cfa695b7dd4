package com.Zaltalin.newme.user_config;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;
import com.Zaltalin.newme.user_config.about_user.update_user_data.UpdateUserDataActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The personal data screen (name, surname, postal code, country, password, notifications),
 * the request of a copy of the personal data, and the terms / account removal texts; then the
 * form's checks, an unchanged form, a Facebook account's form and server failures.
 */
public class PersonalDataTest extends UserConfigTestBase {

    @After
    public void forgetFacebookAccount() {
        // Undoes the account set by setSignedInAccountForTests in the Facebook case, so it does
        // not carry into other tests.
        LoginManager.clearSignedInAccountForTests();
    }

    @Test
    public void editMyPersonalData() {
        // The form opens filled from Ana's account.
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        assertEquals("Ana", text(data, R.id.et_newme_form_user_data_name));
        assertEquals(ANA, text(data, R.id.et_newme_form_user_data_email));
        // The email is shown but cannot be edited.
        assertFalse(data.findViewById(R.id.et_newme_form_user_data_email).isEnabled());

        type(data, R.id.et_newme_form_user_data_name, "Ana Maria");
        type(data, R.id.et_newme_form_user_data_surname, "Garcia Lopez");
        type(data, R.id.et_newme_form_user_data_postal_code, "75001");
        // Chosen by its shown name; the server receives the country code "FR".
        selectCountry(data, "France");
        type(data, R.id.et_newme_form_user_data_password, "secret777");
        type(data, R.id.et_newme_form_user_data_password_repeat, "secret777");
        ((CheckBox) data.findViewById(R.id.cb_config_account_receive_notifications)).setChecked(false);
        click(data, R.id.btn_newme_form_user_data_finish);
        // Waits until the screen has closed after the server's answer.
        waitForFinish(data);

        Store.Member ana = member(ANA);
        assertEquals("Ana Maria", ana.name);
        assertEquals("Garcia Lopez", ana.lastName);
        assertEquals("75001", ana.zipCode);
        assertEquals("FR", ana.countryCode);
        assertEquals("secret777", ana.password);
        // Unchecking the single notifications box turns off both push and email on the server.
        assertFalse(ana.wantPush);
        assertFalse(ana.wantEmail);
        User stored = storedUser();
        assertEquals("Ana Maria", stored.getName());
        assertEquals("Garcia Lopez", stored.getLastName());
        assertEquals("75001", stored.getZipCode());
        assertEquals("FR", stored.getCountryCode());
        // The app's stored user is updated as well.
        assertFalse(stored.isWantPush());
    }

    @Test
    public void requestMyPersonalData() {
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        click(data, R.id.newme_btn_download_data);
        // A successful request opens a generic text screen.
        Intent shown = nextStarted(data);

        assertStarts(NewMeBaseGenericTextActivity.class, shown);
        // Its "header" extra carries the success text.
        assertEquals(data.getString(R.string.newme_update_user_data_download_success),
                shown.getCharSequenceExtra("header").toString());
        assertFalse(loading(data));
        // Exactly one export is recorded; it holds Ana's postal code, which this test leaves
        // unchanged.
        assertEquals(1, member(ANA).personalDataExports.size());
        assertTrue(member(ANA).personalDataExports.get(0).contains("\"zipCode\":\"28001\""));
    }

    @Test
    public void readTheTermsTheAccountRemovalAndTheRightToBeForgotten() {
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        // Each pair is a row container id and the string expected as the header of the text screen
        // that row opens.
        int[][] texts = {
                {R.id.container_about_terms, R.string.newme_update_user_data_terms},
                {R.id.container_remove_account, R.string.newme_update_user_data_remove_account},
                {R.id.container_right_forgotten, R.string.newme_update_user_data_right_forgotten}};
        for (int[] entry : texts) {
            // Each tap must start the generic text screen with its own header.
            click(data, entry[0]);
            Intent shown = nextStarted(data);
            assertStarts(NewMeBaseGenericTextActivity.class, shown);
            assertEquals(data.getString(entry[1]), shown.getCharSequenceExtra("header").toString());
        }
    }

    @Test
    public void invalidFieldsAreMarkedAndNothingIsSent() {
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        // Recording starts once the form is open, so only requests from the finish taps count.
        List<String> requests = recordRequests();

        // A blank name, an empty surname and a three-letter password each fail their own check.
        type(data, R.id.et_newme_form_user_data_name, "  ");
        type(data, R.id.et_newme_form_user_data_surname, "");
        type(data, R.id.et_newme_form_user_data_password, "abc");
        type(data, R.id.et_newme_form_user_data_password_repeat, "abc");
        click(data, R.id.btn_newme_form_user_data_finish);
        // One snackbar reports the failure, and each bad field also gets its own error.
        assertEquals(data.getString(R.string.newme_update_user_data_validation_error), snackbar(data));
        assertEquals(data.getString(R.string.newme_update_user_data_name_error), error(data, R.id.til_newme_form_user_data_name));
        assertEquals(data.getString(R.string.newme_update_user_data_surname_error), error(data, R.id.til_newme_form_user_data_surname));
        assertEquals(data.getString(R.string.newme_general_field_password_error), error(data, R.id.til_newme_form_user_data_password));

        // Fixed name and surname, a valid password that the repetition does not match.
        type(data, R.id.et_newme_form_user_data_name, "Ana");
        type(data, R.id.et_newme_form_user_data_surname, "Garcia");
        type(data, R.id.et_newme_form_user_data_password, "secret777");
        type(data, R.id.et_newme_form_user_data_password_repeat, "secret778");
        click(data, R.id.btn_newme_form_user_data_finish);
        assertNull(error(data, R.id.til_newme_form_user_data_name));
        assertNull(error(data, R.id.til_newme_form_user_data_surname));
        assertNull(error(data, R.id.til_newme_form_user_data_password));
        assertEquals(data.getString(R.string.newme_update_user_data_password_pair_error),
                error(data, R.id.til_newme_form_user_data_password_repeat));

        // Runs the pending work: the screen stays open, nothing was sent and the server still has
        // the old password.
        idle();
        assertFalse(data.isFinishing());
        assertFalse(loading(data));
        assertTrue(requests.toString(), requests.isEmpty());
        assertEquals("ana12345", member(ANA).password);
    }

    @Test
    public void anUnchangedFormClosesWithoutARequest() {
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        List<String> requests = recordRequests();
        click(data, R.id.btn_newme_form_user_data_finish);

        // An unchanged form closes at once, before any idle.
        assertTrue(data.isFinishing());
        idle();
        assertTrue(requests.toString(), requests.isEmpty());
    }

    @Test
    public void aFacebookAccountHasNoPasswordToChange() throws JSONException {
        // Logs in as Marta through the Facebook button.
        logInWithFacebook();
        // The settings screen is opened directly with the app context.
        UserConfigActivity settings = open(UserConfigActivity.class, new Intent(NewMeApp.CONTEXT, UserConfigActivity.class));
        UpdateUserDataActivity data = openPersonalData(settings);
        // A Facebook account gets no password fields.
        assertEquals(View.GONE, data.findViewById(R.id.til_newme_form_user_data_password).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.til_newme_form_user_data_password_repeat).getVisibility());

        type(data, R.id.et_newme_form_user_data_surname, "Lopez Ruiz");
        click(data, R.id.btn_newme_form_user_data_finish);
        waitForFinish(data);

        Store.Member marta = member("marta@newme.test");
        assertEquals("Lopez Ruiz", marta.lastName);
        // The server still has Marta's password, as no password field is shown.
        assertEquals("marta12345", marta.password);
    }

    @Test
    public void serverFailuresKeepTheFormAndSayWhy() {
        UpdateUserDataActivity data = openPersonalData(logInToSettings());
        // Stopped after the form is open, so only the save and the download fail.
        NewMeServer.stop();

        type(data, R.id.et_newme_form_user_data_name, "Anabel");
        click(data, R.id.btn_newme_form_user_data_finish);
        assertEquals(data.getString(R.string.newme_update_user_data_update_error), waitForSnackbar(data));
        assertFalse(data.isFinishing());
        assertFalse(loading(data));
        // A failed save keeps the form open and leaves the stored name as "Ana".
        assertEquals("Ana", storedUser().getName());

        click(data, R.id.newme_btn_download_data);
        // The download error replaces the earlier snackbar, so its text is polled until it
        // matches.
        idleUntil("the download error", () -> data.getString(R.string.newme_update_user_data_download_error).equals(snackbar(data)));
        assertFalse(loading(data));
    }

    // ---- helpers ----

    static UpdateUserDataActivity openPersonalData(UserConfigActivity settings) {
        return open(UpdateUserDataActivity.class, choose(settings, R.string.newme_user_config_data_option));
    }

    /** Launches the app, then logs in as Marta with the Facebook button. */
    private static void logInWithFacebook() throws JSONException {
        // Launches the app through the splash screen and takes the screen it starts, before
        // logging in.
        nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // The fake account gives the id, email and names the login sends.
        LoginManager.setSignedInAccountForTests("1000001", "facebook-token-marta", new JSONObject()
                .put("id", "1000001").put("email", "marta@newme.test")
                .put("first_name", "Marta").put("last_name", "Lopez"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_newme_login_facebook);
        // Takes the screen started after the Facebook login.
        nextStarted(login);
    }

    private static void selectCountry(UpdateUserDataActivity data, String name) {
        AppCompatSpinner spinner = data.findViewById(R.id.sp_newme_form_user_data_country);
        // Compares each adapter item with the name and selects the first match; an unknown name
        // fails the test.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("No country " + name);
    }

    private static String text(UpdateUserDataActivity data, int id) {
        return ((EditText) data.findViewById(id)).getText().toString();
    }

    private static String error(UpdateUserDataActivity data, int id) {
        CharSequence error = ((TextInputLayout) data.findViewById(id)).getError();
        // Null when the field has no error.
        return error == null ? null : error.toString();
    }
}
