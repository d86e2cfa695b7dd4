package com.Zaltalin.newme;

import android.app.Activity;
import android.content.Intent;

import com.Zaltalin.server.NewMeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: a fresh backend stand-in on the port that url_newme_base
 * names, an empty local database, and helpers to wait for answers that Volley posts to the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NewMeTestBase {

    /**
     * Real time, so it has to cover worker sleeps: under WorkerSleepClock a 60 s sleep takes 6 s
     * of it.
     */
    private static final long TIMEOUT_MILLIS = 15000;

    @Before
    public void startServer() throws IOException {
        Realm.deleteRealm(null);
        NewMeServer.start(NewMeServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        NewMeServer.stop();
    }

    /** Idles the main looper until the condition holds, failing after a timeout. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        // Wall-clock deadline, because idling a paused looper does not move Robolectric's clock,
        // so a deadline on that clock would never pass.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Gives worker threads and the server time to post their answers before the next
                // idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws fails the wait at once, with the cause, instead of being
            // retried.
            throw new AssertionError(what, e);
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        // A one-element array so the anonymous callable can hand the intent back.
        final Intent[] started = new Intent[1];
        idleUntil("an activity started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric removes the intent from its list when returning it, so it is kept
                // here once seen.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
