package com.Zaltalin.newme.training_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.user_account.login.view.LoginActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the main-screen and training tests: log in and open the started screens,
 * read the stored training state, touch the player, read snackbars and the bodies the app sent.
 */
public abstract class TrainingTestBase extends NewMeTestBase {

    /** Logs in through LoginActivity (as AppStartTest does) and returns the screen it started. */
    public static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_newme_login_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_newme_login_password)).setText(password);
        login.findViewById(R.id.btn_newme_login).performClick();
        return nextStarted(login);
    }

    /** Logs in and opens the main screen the login started. */
    public static NewMeMainActivity logInToMain(String email, String password) {
        return open(NewMeMainActivity.class, logIn(email, password));
    }

    /** Starts the launcher and returns the screen it went to. */
    public static Intent launch() {
        return nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /** Opens the screen an intent names, checking it is of the expected class. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertStarts(type, intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the activity to start the next screen and opens it. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return open(type, nextStarted(from));
    }

    public static void assertStarts(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the clock run on by the given milliseconds, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        idleUntil(what, condition);
    }

    public static VideoPlayerStatesPersistence states() {
        return NewMeInjector.provideVideoPlayerStatePersistence(NewMeApp.CONTEXT);
    }

    /** The stored training life-cycle state. */
    public static int state() {
        return states().getLastState();
    }

    public static Fragment tab(NewMeMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_newme_main_content);
    }

    /** A tap: down and up, then the time the gesture detector waits to rule out a double tap. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN);
        touch(view, t + 50, MotionEvent.ACTION_UP);
        idleFor(400);
    }

    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN);
        touch(view, t + 50, MotionEvent.ACTION_UP);
        touch(view, t + 150, MotionEvent.ACTION_DOWN);
        touch(view, t + 200, MotionEvent.ACTION_UP);
        idle();
    }

    private static void touch(View view, long time, int action) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbar(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        if (root.getId() == id) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Records the body of each request the app's Volley queue finishes whose URL contains the
     * given part.
     */
    public static List<String> recordBodies(final String urlPart) {
        final List<String> bodies = new ArrayList<>();
        NewMeApp.INSTANCE.getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request.getUrl().contains(urlPart)) {
                    try {
                        byte[] body = request.getBody();
                        bodies.add(body == null ? "" : new String(body, StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
        });
        return bodies;
    }
}
