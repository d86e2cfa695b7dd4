package com.Zaltalin.newme.user_account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the account tests: the phone's hardware id, the launcher, the login screen, the
 * snackbar a screen shows and what the app and the server stand-in keep about an account.
 */
public abstract class UserAccountTestBase extends NewMeTestBase {

    /**
     * Runs what the last action left on the main looper, such as Butter Knife's re-enabling of
     * clicks, so that it does not carry over into the next test.
     */
    @After
    public void idleLeftovers() {
        idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes this phone the device with this hardware id (Settings.Secure.ANDROID_ID). */
    public static void useDevice(String hardwareId) {
        // The app reads ANDROID_ID as the device's hardware id, which the server binds the account
        // to.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, hardwareId);
    }

    /** The login screen, as started by this intent (null for the plain start). */
    protected static LoginActivity loginScreen(Intent intent) {
        // A null intent builds the activity with the default intent.
        return (intent == null ? Robolectric.buildActivity(LoginActivity.class)
                : Robolectric.buildActivity(LoginActivity.class, intent)).setup().get();
    }

    /** Types the credentials and taps the login button. */
    protected static void typeAndLogIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_newme_login_password)).setText(password);
        // The click is not followed by idling; callers wait for its results themselves.
        login.findViewById(R.id.btn_newme_login).performClick();
    }

    /** Starts the activity of this intent (as the framework would) and returns it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity shows a snackbar with this text; fails naming those it shows. */
    protected static void assertSnackbar(final Activity activity, final String expected) {
        // Kept outside the callable so that the failure message can list the texts seen on the
        // last poll.
        final List<String> shown = new ArrayList<>();
        try {
            idleUntil("the snackbar \"" + expected + "\"", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<TextView> found = new ArrayList<>();
                    collect(activity.getWindow().getDecorView(), found);
                    // Cleared on every poll, so that only the snackbars shown now are reported.
                    shown.clear();
                    for (TextView view : found) {
                        shown.add(view.getText().toString());
                    }
                    return shown.contains(expected);
                }
            });
        } catch (AssertionError e) {
            // Keeps the timeout error as the cause.
            throw new AssertionError("Expected the snackbar \"" + expected + "\" but " + activity.getClass().getSimpleName()
                    + " shows " + shown, e);
        }
    }

    private static void collect(View view, List<TextView> found) {
        // Both the support design snackbar id and the TextView type are required.
        if (view.getId() == android.support.design.R.id.snackbar_text && view instanceof TextView) {
            found.add((TextView) view);
        }
        // Walks the whole tree depth-first, because the snackbar can sit at any depth below the
        // decor view.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** Whether the screen's loading overlay is shown. */
    protected static boolean loadingShown(Activity activity) {
        return activity.findViewById(R.id.container_newme_loading).getVisibility() == View.VISIBLE;
    }

    /** The user the app keeps, or null. */
    protected static User storedUser() {
        return NewMeInjector.provideUserPersistence().getUser();
    }

    /** The register step the app keeps for resuming the wizard (-1 when none). */
    protected static int storedRegisterStep() {
        return NewMeInjector.provideCompleteAccountStepPersistence(app()).getLastStep();
    }

    /** The server's account of this email. */
    protected static Store.Member member(String email) {
        return NewMeServer.store().findByEmail(email);
    }

    /** Whether the screen is started as the only one of a new task. */
    protected static boolean clearsTask(Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Both flags must be set; either one alone gives false.
        return (intent.getFlags() & flags) == flags;
    }

    /** Idles the main looper once. */
    protected static void idle() {
        // Runs only the tasks that are due now; it does not advance the looper clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
