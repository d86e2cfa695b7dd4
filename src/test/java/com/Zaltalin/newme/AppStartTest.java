package com.Zaltalin.newme;

import android.content.Intent;
import android.widget.EditText;

import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * A1 and B2: the launcher loads the launch data from the server and goes to the first screen that
 * fits the stored account; logging in through LoginActivity stores it.
 */
public class AppStartTest extends NewMeTestBase {

    @Test
    public void withoutAccountTheLauncherShowsWelcome() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void incompleteAccountLogsInToTheWizardAndResumesIt() {
        assertEquals(CompleteAccountWizardActivity.class.getName(),
                logIn("luis@newme.test", "luis12345").getComponent().getClassName());
        assertEquals(CompleteAccountWizardActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void completeAccountLogsInToMainAndStartsThere() {
        assertEquals(NewMeMainActivity.class.getName(),
                logIn("ana@newme.test", "ana12345").getComponent().getClassName());
        assertEquals(NewMeMainActivity.class.getName(), launch().getComponent().getClassName());
    }

    public static Intent launch() {
        return nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    public static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_newme_login_password)).setText(password);
        login.findViewById(R.id.btn_newme_login).performClick();
        return nextStarted(login);
    }
}
