/*
 * Robolectric tests for the landing page, email and Facebook login, and password recovery, run
 * against NewMeServer's in-memory store. facebookAccount installs a signed-in Facebook profile
 * through LoginManager's test hook, and it is reused by the session tests. The @After method
 * clears that profile so no test inherits it. Each test opens a login screen, acts on it, and then
 * checks three things: the snackbar, whether loading shows, and the sessions, members and reset
 * codes in the store.
 */
package com.Zaltalin.newme.user_account;

import android.content.Intent;
import android.widget.EditText;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;
import com.Zaltalin.newme.user_account.login.view.RecoverPasswordOngoingActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import static com.Zaltalin.newme.AppStartTest.launch;
import static com.Zaltalin.newme.AppStartTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The landing page, logging in with email and password or with Facebook, and recovering a
 * forgotten password, with their validation and the server's refusals.
 */
public class LoginJobsTest extends UserAccountTestBase {

    @After
    public void signOutOfFacebook() {
        // facebookCancelAndRefusalsHaveTheirMessages expects no Facebook account at start, so one
        // left over from an earlier test would change its first case.
        LoginManager.clearSignedInAccountForTests();
    }

    /** Makes the Facebook login screen sign into this Facebook user. */
    static void facebookAccount(String facebookId, String token, String email) throws JSONException {
        // The email is what the server matches to a member: marta's is found, the stranger's is
        // refused.
        JSONObject profile = new JSONObject().put("id", facebookId).put("name", "Fb User")
                .put("first_name", "Fb").put("last_name", "User").put("email", email);
        LoginManager.setSignedInAccountForTests(facebookId, token, profile);
    }

    private static String text(int id) {
        return app().getString(id);
    }

    @Test
    public void theLandingPageLeadsToLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class, launch());
        welcome.findViewById(R.id.btn_newme_welcome_login).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void logInWithEmailAndPasswordStoresTheSession() {
        // The device id chosen here is saved on the member as hardwareId.
        useDevice("phone-of-ana");
        assertEquals(NewMeMainActivity.class.getName(),
                logIn("ana@newme.test", "ana12345").getComponent().getClassName());

        User user = storedUser();
        // The server keys sessions by the JWT stored on the device user.
        Store.Session session = NewMeServer.store().sessions.get(user.getJwt());
        assertEquals(member("ana@newme.test").id, session.memberId);
        assertEquals(member("ana@newme.test").id, user.getId());
        assertEquals("ana@newme.test", user.getEmail());
        assertEquals("Garcia", user.getLastName());
        assertEquals("phone-of-ana", member("ana@newme.test").hardwareId);
        // Ana's language is English (idLanguage 2).
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void logInWithFacebook() throws JSONException {
        facebookAccount("1000001", "fb-token-marta", "marta@newme.test");
        LoginActivity login = loginScreen(null);
        login.findViewById(R.id.btn_newme_login_facebook).performClick();

        assertEquals(NewMeMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("fb-token-marta", member("marta@newme.test").facebookAccessToken);
        assertEquals("marta@newme.test", storedUser().getEmail());
        assertEquals("fb-token-marta", storedUser().getFacebookAccessToken());
        // The Facebook id string "1000001" is stored as a long.
        assertEquals(1000001L, storedUser().getFacebookId());
    }

    @Test
    public void recoverAForgottenPassword() {
        LoginActivity login = loginScreen(null);
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText("ana@newme.test");
        // Recovery takes its email from the username field; a member's email sets a reset code and
        // opens the ongoing screen.
        login.findViewById(R.id.btn_newme_login_recover_pass).performClick();

        Intent started = nextStarted(login);
        assertEquals(RecoverPasswordOngoingActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(member("ana@newme.test").resetCode);

        RecoverPasswordOngoingActivity ongoing = open(RecoverPasswordOngoingActivity.class, started);
        // The positive button opens a chooser that wraps an intent for any email app.
        ongoing.findViewById(R.id.btn_newme_general_info_positive_button).performClick();
        Intent chooser = nextStarted(ongoing);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent emailApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_MAIN, emailApp.getAction());
        assertTrue(emailApp.hasCategory(Intent.CATEGORY_APP_EMAIL));

        idle();
        ongoing.findViewById(R.id.btn_newme_general_info_negative_button).performClick();
        idle();
        assertTrue(ongoing.isFinishing());
    }

    @Test
    public void invalidFieldsShowTheirMessagesAndSendNothing() {
        // Each message ends with a space; with both fields invalid the email message comes first.
        // The cases are: no @ sign, a five-character password, and a password containing a space.
        String email = text(R.string.newme_login_email_error) + " ";
        String password = text(R.string.newme_general_field_password_error) + " ";
        String[][] cases = {
                {"ana.newme.test", "ana12345", email},
                {"ana@newme.test", "ana12", password},
                {"ana@newme.test", "ana 12345", password},
                {"", "", email + password},
        };
        for (String[] c : cases) {
            LoginActivity login = loginScreen(null);
            typeAndLogIn(login, c[0], c[1]);

            assertSnackbar(login, c[2]);
            assertFalse(loadingShown(login));
        }
        // None of the cases reached the server, so no session exists.
        assertTrue(NewMeServer.store().sessions.isEmpty());
    }

    @Test
    public void aWrongPasswordIsDenied() {
        LoginActivity login = loginScreen(null);
        typeAndLogIn(login, "ana@newme.test", "ana54321");

        assertSnackbar(login, text(R.string.newme_login_denied));
        assertFalse(loadingShown(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(NewMeServer.store().sessions.isEmpty());
    }

    @Test
    public void anUnreachableServerIsALoginError() {
        // The server is stopped before the screen opens, so the login call fails rather than being
        // refused.
        NewMeServer.stop();
        LoginActivity login = loginScreen(null);
        typeAndLogIn(login, "ana@newme.test", "ana12345");

        assertSnackbar(login, text(R.string.newme_login_error));
        assertFalse(loadingShown(login));
    }

    @Test
    public void facebookCancelAndRefusalsHaveTheirMessages() throws JSONException {
        // No Facebook account: the user cancels the Facebook login.
        LoginActivity login = loginScreen(null);
        login.findViewById(R.id.btn_newme_login_facebook).performClick();
        assertSnackbar(login, text(R.string.newme_login_cancelled));

        // A Facebook user who is no member of the gym: the server denies it (2004).
        facebookAccount("999", "fb-token-stranger", "stranger@facebook.test");
        login = loginScreen(null);
        login.findViewById(R.id.btn_newme_login_facebook).performClick();
        assertSnackbar(login, text(R.string.newme_login_denied));

        // The Graph profile cannot be read.
        LoginManager.setSignedInAccountForTests("1000001", "fb-token-marta", null);
        login = loginScreen(null);
        login.findViewById(R.id.btn_newme_login_facebook).performClick();
        assertSnackbar(login, text(R.string.newme_login_error));

        // Only the last screen's loading state is checked; the server store shows none of the
        // three attempts made a session.
        assertFalse(loadingShown(login));
        assertTrue(NewMeServer.store().sessions.isEmpty());
    }

    @Test
    public void recoveringNeedsAValidEmailOfAMember() {
        LoginActivity login = loginScreen(null);
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText("ana");
        login.findViewById(R.id.btn_newme_login_recover_pass).performClick();
        assertSnackbar(login, text(R.string.newme_login_email_error) + " ");

        login = loginScreen(null);
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText("nobody@newme.test");
        login.findViewById(R.id.btn_newme_login_recover_pass).performClick();
        assertSnackbar(login, text(R.string.newme_login_recover_password_error));

        assertFalse(loadingShown(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither attempt set a reset code on any member.
        for (Store.Member m : NewMeServer.store().members.values()) {
            assertNull(m.resetCode);
        }
    }
}
