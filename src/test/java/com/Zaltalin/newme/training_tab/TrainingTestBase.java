package com.Zaltalin.newme.training_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.newme.AppStartTest;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the main-screen and training tests: log in and open the started screens, go
 * through the training cycle's steps, read the stored training state, touch the player, and read
 * what the screens show and what the app sent.
 */
public abstract class TrainingTestBase extends NewMeTestBase {

    /**
     * Ana's password is "ana12345" throughout these tests.
     */
    public static final String ANA = "ana@newme.test";

    /**
     * Starts the launcher, which stores the launch data (the goals' names among them), then logs
     * in through LoginActivity; returns the screen the login started.
     */
    public static Intent logIn(String email, String password) {
        // The launcher has to run first so the launch data exists when login reads it.
        launch();
        return AppStartTest.logIn(email, password);
    }

    /** Logs in and opens the main screen the login started. */
    public static NewMeMainActivity logInToMain(String email, String password) {
        return open(NewMeMainActivity.class, logIn(email, password));
    }

    /** Logs Ana in and asks for today's suggestions; returns Main showing them. */
    public static NewMeMainActivity suggestions() {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        click(main, R.id.btn_newme_training_training_suggestions);
        // Asking for suggestions goes through the generator screen, which starts Main again with
        // the suggestions.
        return openNext(openNext(main, GenerateTrainingActivity.class), NewMeMainActivity.class);
    }

    /** Taps a row of the suggestions on Main and opens the workout it starts. */
    public static TrainingInfoActivity pick(NewMeMainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.newme_rv_suggestions);
        // getChildAt indexes the rows laid out on screen, so row must be among the visible ones;
        // past them it returns null.
        list.getChildAt(row).performClick();
        return openNext(main, TrainingInfoActivity.class);
    }

    /** Presses start on a workout and returns the screen that follows once the server answered. */
    public static Intent start(TrainingInfoActivity info) {
        click(info, R.id.btn_newme_training_info_start_training);
        return nextStarted(info);
    }

    /** Opens the player and waits until it has read its playlists. */
    public static VideoPlayerActivity player(Intent intent) {
        final VideoPlayerActivity player = open(VideoPlayerActivity.class, intent);
        // The tracks load asynchronously; the loading circle hides once they are read.
        idleUntil("the player's tracks", () -> !shown(player, R.id.view_videoplayer_loading_circle));
        return player;
    }

    /** Touches the screen to start, closing the tutorial the first time. */
    public static void touchToStart(VideoPlayerActivity player) {
        tap(player.findViewById(R.id.blurred_background_player_controls));
        View close = player.findViewById(R.id.newme_btn_videoplayer_tutorial_close);
        // The close button is absent or hidden once the tutorial has been seen.
        if (close != null && close.isShown()) {
            close.performClick();
            idle();
        }
    }

    /** Double taps for the controls and presses next up to the end of the phase. */
    public static void skipToEnd(VideoPlayerActivity player) {
        doubleTap(player.findViewById(R.id.view_doubletap_gesture_container_detector));
        // At most 60 presses, so a player that never reaches the end fails instead of hanging; the
        // loop also stops once the next phase starts loading.
        for (int i = 0; i < 60 && !player.isFinishing() && !shown(player, R.id.view_videoplayer_loading_circle); i++) {
            click(player, R.id.button_player_next);
        }
    }

    /** The server stops answering. */
    public static void serverDown() {
        NewMeServer.stop();
    }

    /** The server answers again, with the data and the sessions it had. */
    public static void serverBack() throws IOException {
        // start replaces the store, so the old one is kept to copy from.
        Store before = NewMeServer.store();
        NewMeServer.start(NewMeServer.DEFAULT_PORT);
        Store now = NewMeServer.store();
        // Members are replaced, so the new store holds exactly the old accounts; sessions are
        // merged over what the new store starts with.
        now.members.clear();
        now.members.putAll(before.members);
        now.sessions.putAll(before.sessions);
        now.workoutSessions.putAll(before.workoutSessions);
    }

    public static Store.Member member(String email) {
        return NewMeServer.store().findByEmail(email);
    }

    /** Starts the launcher and returns the screen it went to. */
    public static Intent launch() {
        return AppStartTest.launch();
    }

    /** Opens the screen an intent names, checking it is of the expected class. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checked before building, so a wrong screen fails here by name instead of inside its
        // setup.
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
        // Only for explicit intents; an intent without a component fails here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        // Runs what is due now without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the clock run on by the given milliseconds, running each task as it falls due. */
    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sits out a break of the player: ten seconds counted down, then the next video. */
    public static void sitOutBreak() {
        // 10 000 ms of countdown plus 1 500 ms more, 11 500 ms in all.
        idleFor(11500);
    }

    /**
     * Lets the given time pass in one step: the player's position follows the clock, and what fell
     * due meanwhile (the player's 50 ms progress loop once, a window end) runs at the end of it.
     * Running that loop every 50 ms of minutes of video would write the player's prefs to disk
     * thousands of times under Robolectric.
     */
    public static void watch(long millis) {
        // The clock jumps without running anything on the way, so the looper runs the due tasks
        // once, at the end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idle();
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
        // 400 ms is past the 300 ms double-tap timeout, so the detector reports a single tap.
        idleFor(400);
    }

    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN);
        touch(view, t + 50, MotionEvent.ACTION_UP);
        // The second press comes 100 ms after the first lift, well inside the double-tap timeout.
        touch(view, t + 150, MotionEvent.ACTION_DOWN);
        touch(view, t + 200, MotionEvent.ACTION_UP);
        idle();
    }

    private static void touch(View view, long time, int action) {
        // At (10, 10), inside any view at least that large.
        MotionEvent event = MotionEvent.obtain(time, time, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched and must not be used after.
        event.recycle();
    }

    public static boolean shown(Activity activity, int id) {
        // Looks at the view's own visibility only, not its parents' as isShown does; an id missing
        // from the layout throws.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the activity's window, snackbars and list rows included. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown skips views that are hidden themselves or under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Records the body of each request of the app's Volley queue, once finished, whose URL
     * contains the given part.
     */
    public static List<String> recordBodies(final String urlPart) {
        final List<String> bodies = new ArrayList<>();
        // The listener stays on the app's queue; only requests finishing after this call are
        // recorded, so call it before the action that sends.
        NewMeApp.INSTANCE.getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request.getUrl().contains(urlPart)) {
                    try {
                        byte[] body = request.getBody();
                        // A request without a body is recorded as an empty string.
                        bodies.add(body == null ? "" : new String(body, StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // getBody declares a checked exception; it fails the test as an
                        // AssertionError.
                        throw new AssertionError(e);
                    }
                }
            }
        });
        return bodies;
    }
}
