package com.Zaltalin.newme.user_config;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Zaltalin.newme.AppStartTest;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the settings tests: log in (after a first launch, so the launch data with the goals
 * and countries is stored), open the settings list and its rows, read snackbars, the member the
 * server keeps, the stored user and the requests the app's Volley queue finished.
 */
public abstract class UserConfigTestBase extends NewMeTestBase {

    public static final String ANA = "ana@newme.test";

    /** Launches the app once (storing the launch data), then logs in as AppStartTest does. */
    public static Intent logIn(String email, String password) {
        // The launch has to come first, so the goals and countries are already stored when the
        // login runs.
        AppStartTest.launch();
        return AppStartTest.logIn(email, password);
    }

    /** Logs Ana in and opens the main screen the login started. */
    public static NewMeMainActivity logInToMain() {
        return open(NewMeMainActivity.class, logIn(ANA, "ana12345"));
    }

    /** Logs Ana in and opens the settings list. */
    public static UserConfigActivity logInToSettings() {
        logIn(ANA, "ana12345");
        // The settings list is started by its own intent, without going through the main screen.
        return open(UserConfigActivity.class, new Intent(NewMeApp.CONTEXT, UserConfigActivity.class));
    }

    /** Clicks the row of the settings list that shows this label and returns what it started. */
    public static Intent choose(UserConfigActivity settings, int labelRes) {
        clickRowWithText(settings, R.id.newme_user_config_list, settings.getString(labelRes));
        // This returns the intent the click started. It does not open the screen.
        return nextStarted(settings);
    }

    /** Scrolls the list to each row in turn and clicks the first one showing this text. */
    public static void clickRowWithText(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Every position is scrolled to, because the list only has child views for rows it has
        // laid out. The first row showing the text wins.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (containsText(row, text)) {
                row.performClick();
                idle();
                return;
            }
        }
        // A missing row fails the test instead of being skipped.
        throw new AssertionError("No row shows " + text);
    }

    /** The view of the list's row at this position, laid out after scrolling to it. */
    public static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets layout place the row. Rows are matched by layout
        // position, because the child index differs from the adapter position.
        list.scrollToPosition(position);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildLayoutPosition(child) == position) {
                return child;
            }
        }
        // The child count and height in the message show whether the list was ever laid out.
        throw new AssertionError("row " + position + " children " + list.getChildCount() + " h " + list.getHeight());
    }

    /** Whether the view or one of its children is a TextView (or button) showing this text. */
    public static boolean containsText(View view, String text) {
        // Only the whole, exact text matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the screen an intent names, checking it is of the expected class. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent's target is checked before the activity is built.
        assertStarts(type, intent);
        // setup() carries the activity through to resumed, and idling then runs whatever it
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void assertStarts(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Clicks a view of the activity and idles, so Butter Knife takes the next click. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * This sets the text without idling. The next click idles.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void idle() {
        // This runs everything already posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the activity has finished itself. */
    public static void waitForFinish(final Activity activity) {
        idleUntil(activity.getClass().getSimpleName() + " to finish", activity::isFinishing);
    }

    /** Waits until the activity shows a snackbar and returns its text. */
    public static String waitForSnackbar(final Activity activity) {
        idleUntil("a snackbar on " + activity.getClass().getSimpleName(), () -> snackbar(activity) != null);
        return snackbar(activity);
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbar(Activity activity) {
        // The search starts from the window's decor view, because the snackbar is not inside the
        // activity's content layout.
        TextView text = find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, int id) {
        // The root itself is checked first, then its children depth-first; the result is null when
        // nothing matches. The caller's type must fit the view found, or the cast fails where the
        // result is used.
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

    /** Whether the loading overlay of the activity is shown. */
    public static boolean loading(Activity activity) {
        return activity.findViewById(R.id.container_newme_loading).getVisibility() == View.VISIBLE;
    }

    /** What the server keeps about the member with this email. */
    public static Store.Member member(String email) {
        return NewMeServer.store().findByEmail(email);
    }

    /** The user the app has stored. */
    public static User storedUser() {
        return NewMeInjector.provideUserPersistence().getUser();
    }

    /** Records the "METHOD url" of each request the app's Volley queue finishes from now on. */
    public static List<String> recordRequests() {
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        // The listener is never removed, so recording lasts as long as the queue. It sees failed
        // requests as well as successful ones.
        NewMeApp.INSTANCE.getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requests.add(method(request.getMethod()) + " " + request.getUrl());
            }
        });
        return requests;
    }

    private static String method(int method) {
        switch (method) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            default:
                // A method without a name here is shown as its number.
                return String.valueOf(method);
        }
    }
}
