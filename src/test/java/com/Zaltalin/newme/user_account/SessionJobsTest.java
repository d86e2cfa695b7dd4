/*
 * Robolectric tests for the one-device rule: an account is bound to one hardware id on the server,
 * and logging in from another device leads to the conflict screen. takeOverOn pretends to be the
 * second phone: it switches the device id, confirms the takeover, then switches back. That leaves
 * this phone's stored session stale. closedOnStart then starts the splash screen with that session
 * and expects the closed-session screen. loginAfter advances the main looper 4 s until that screen
 * opens login.
 */
package com.Zaltalin.newme.user_account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_account.login.view.ClosedSessionActivity;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;
import com.Zaltalin.newme.user_account.login.view.LoginDeviceConflictActivity;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.Zaltalin.newme.AppStartTest.logIn;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-device rule: taking the account over on this phone when it is in use on
 * another, and being signed out when it is taken over elsewhere.
 */
public class SessionJobsTest extends UserAccountTestBase {

    @After
    public void signOutOfFacebook() {
        // The Facebook sign-out test installs a Facebook account, so it is cleared after each
        // test.
        LoginManager.clearSignedInAccountForTests();
    }

    /** Logs in on this phone, which the account is bound to elsewhere: the conflict screen. */
    private static LoginDeviceConflictActivity conflictOnLogIn(String email, String password) {
        LoginActivity login = loginScreen(null);
        typeAndLogIn(login, email, password);
        Intent started = nextStarted(login);
        assertEquals(LoginDeviceConflictActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(loadingShown(login));
        return open(LoginDeviceConflictActivity.class, started);
    }

    /** On another phone, logs in and takes the account over there. */
    private static void takeOverOn(String hardwareId, String email, String password) {
        // Remembers this phone's id so the test comes back to it once the other phone holds the
        // account.
        String before = member(email).hardwareId;
        useDevice(hardwareId);
        final LoginDeviceConflictActivity conflict = conflictOnLogIn(email, password);
        conflict.findViewById(R.id.btn_newme_general_info_positive_button).performClick();
        // The conflict screen finishes once the replace request succeeds, so this waits for the
        // server to bind the new device.
        idleUntil("the device replaced", conflict::isFinishing);
        useDevice(before);
    }

    /** Starts the app with the session that is stored; returns the screen it goes to. */
    private static ClosedSessionActivity closedOnStart() {
        // The splash screen is built and set up directly; its task-clearing intent means back
        // cannot return to a screen of the closed session.
        Intent started = nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertEquals(ClosedSessionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(clearsTask(started));
        return open(ClosedSessionActivity.class, started);
    }

    /** Lets the closed-session screen run its 4 s and returns the login screen it opens. */
    private static LoginActivity loginAfter(ClosedSessionActivity closed) {
        // Advancing the looper 4 s runs the closed-session screen's delayed move to login.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent started = shadowOf(closed).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(clearsTask(started));
        assertTrue(closed.isFinishing());
        return open(LoginActivity.class, started);
    }

    @Test
    public void takeOverTheAccountOnThisDevice() {
        useDevice("phone-1");
        // The first login binds the account to phone-1.
        logIn("ana@newme.test", "ana12345");
        assertEquals("phone-1", member("ana@newme.test").hardwareId);

        useDevice("phone-2");
        LoginDeviceConflictActivity conflict = conflictOnLogIn("ana@newme.test", "ana12345");
        conflict.findViewById(R.id.btn_newme_general_info_positive_button).performClick();
        idleUntil("the device replaced", conflict::isFinishing);

        assertEquals("phone-2", member("ana@newme.test").hardwareId);
        // Once phone-2 holds the account, logging in there goes straight to the main screen.
        assertEquals(NewMeMainActivity.class.getName(),
                logIn("ana@newme.test", "ana12345").getComponent().getClassName());
    }

    @Test
    public void aFailedTakeOverShowsItsMessageAndCancelLeaves() {
        // The server does not know this token, so replacing the device fails and the screen stays
        // until cancel is pressed.
        LoginDeviceConflictActivity.start(app(), "expired-token");
        LoginDeviceConflictActivity conflict = open(LoginDeviceConflictActivity.class,
                shadowOf(app()).getNextStartedActivity());

        conflict.findViewById(R.id.btn_newme_general_info_positive_button).performClick();
        assertSnackbar(conflict, app().getString(R.string.newme_login_replace_device_error));
        assertFalse(loadingShown(conflict));
        assertFalse(conflict.isFinishing());

        conflict.findViewById(R.id.btn_newme_general_info_negative_button).performClick();
        idle();
        assertTrue(conflict.isFinishing());
    }

    @Test
    public void aSessionClosedElsewhereSignsOutToLogin() {
        useDevice("phone-1");
        logIn("ana@newme.test", "ana12345");
        takeOverOn("phone-2", "ana@newme.test", "ana12345");

        ClosedSessionActivity closed = closedOnStart();
        // Sign-out clears the token, the email and the register step, but keeps the launch data
        // such as goals.
        assertNull(storedUser().getJwt());
        assertNull(storedUser().getEmail());
        assertEquals(-1, storedRegisterStep());
        // The launch data is kept.
        assertFalse(NewMeInjector.provideGetLaunchDataInteractor().getGoalsFromPersistence().isEmpty());
        // Both buttons are hidden; the screen leaves on its own after its delay.
        assertEquals(View.GONE, closed.findViewById(R.id.btn_newme_general_info_positive_button).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.btn_newme_general_info_negative_button).getVisibility());

        LoginActivity login = loginAfter(closed);
        // After a password login, the login screen comes prefilled with the email of the account
        // that was signed out.
        assertEquals("ana@newme.test",
                ((EditText) login.findViewById(R.id.et_newme_login_username)).getText().toString());
    }

    @Test
    public void aFacebookUserIsSignedOutWithoutAnEmail() throws JSONException {
        useDevice("phone-1");
        LoginJobsTest.facebookAccount("1000001", "fb-token-marta", "marta@newme.test");
        LoginActivity facebookLogin = loginScreen(null);
        facebookLogin.findViewById(R.id.btn_newme_login_facebook).performClick();
        // Consumes the main-screen intent from the Facebook login before the takeover on phone-2.
        nextStarted(facebookLogin);
        takeOverOn("phone-2", "marta@newme.test", "marta12345");

        LoginActivity login = loginAfter(closedOnStart());
        // A Facebook login leaves the username field empty.
        assertEquals("", ((EditText) login.findViewById(R.id.et_newme_login_username)).getText().toString());
    }
}
