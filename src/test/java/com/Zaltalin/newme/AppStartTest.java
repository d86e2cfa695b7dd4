package com.Zaltalin.newme;

import android.content.Intent;
import android.widget.EditText;

import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;

import org.robolectric.Robolectric;

/**
 * Where the tests start, as a user does: the launcher, which loads the launch data from the server
 * and goes to the first screen that fits the stored account, and logging in through LoginActivity.
 */
public final class AppStartTest {

    private AppStartTest() {
    }

    /**
     * Sets up the launcher and waits on the main looper until it starts a screen, returning that
     * intent.
     */
    public static Intent launch() {
        return NewMeTestBase.nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    public static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_newme_login_password)).setText(password);
        // The answer to the login goes through the server, so the next screen is waited for rather
        // than read at once.
        login.findViewById(R.id.btn_newme_login).performClick();
        return NewMeTestBase.nextStarted(login);
    }
}
