package com.Zaltalin.newme.progress_tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.newme.AppStartTest;
import com.Zaltalin.newme.NewMeTestBase;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the progress and loyalty tests: Ana's seed data on the server stand-in, logging her in
 * through the login screen, opening a tab of the main screen, and finding, tapping and waiting
 * for what the screens show. The screen is tall enough for every row of these lists.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class ProgressPointsTestBase extends NewMeTestBase {

    protected static Store.Member ana() {
        return NewMeServer.store().findByEmail("ana@newme.test");
    }

    /** A loyalty points event, as the server records one when a weekly goal is reached. */
    protected static void addLoyaltyEvent(Store.Member m, int idAction, int points, String referredName) {
        Store store = NewMeServer.store();
        // Every helper here changes member data while holding the store object's lock.
        synchronized (store) {
            Store.LoyaltyEvent e = new Store.LoyaltyEvent();
            e.idAction = idAction;
            e.actionDate = store.now();
            e.points = points;
            e.referredName = referredName;
            e.referredPhoto = "";
            m.loyaltyEvents.add(e);
        }
    }

    /** A finished workout of today in the member's feed, as the server records one. */
    protected static void addWorkout(Store.Member m, int seconds) {
        Store store = NewMeServer.store();
        synchronized (store) {
            Store.HistoryEntry e = new Store.HistoryEntry();
            e.idAction = 1;
            e.actionDate = store.now();
            // Seconds: 1800 shows as "30 min" and fills 30 of a 90-minute weekly bar.
            e.exerciseTime = seconds;
            e.workoutName = "Fat burner";
            e.workoutPhoto = "";
            m.history.add(e);
        }
    }

    /** Logs Ana in through the login screen and returns the intent of the screen it opens. */
    protected static Intent logInAna() {
        return AppStartTest.logIn("ana@newme.test", "ana12345");
    }

    /** Logs Ana in, opens the main screen it leads to and taps the tab button. */
    protected static NewMeMainActivity openMainTab(int tabButton) {
        Intent intent = logInAna();
        // Fails here if the login led to another screen, rather than building the main screen from
        // a wrong intent.
        assertEquals(NewMeMainActivity.class.getName(), intent.getComponent().getClassName());
        NewMeMainActivity main = Robolectric.buildActivity(NewMeMainActivity.class, intent).setup().get();
        main.findViewById(tabButton).performClick();
        // The tab switch is posted; idling runs it so the fragment exists for tabView.
        idle();
        return main;
    }

    protected static View tabView(NewMeMainActivity main, String tag) {
        // Throws if no fragment has this tag, so call it only for a tab that has been shown.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the view and checks that it starts the screen. */
    protected static void assertStarts(Activity activity, View root, int viewId, Class<? extends Activity> screen) {
        root.findViewById(viewId).performClick();
        // Only the started class name is checked, not extras or flags.
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
        // Idling lets work started by the tap finish before the next tap.
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Idles until a view under root shows the text. */
    protected static TextView waitForText(final View root, final String text) {
        idleUntil("the text " + text, () -> {
            // Laid out on every round, because rows for newly arrived data exist only after a
            // layout pass.
            layOut(root);
            return findText(root, text) != null;
        });
        return findText(root, text);
    }

    /** Lays the window out again, so recycler views create the rows of their new data. */
    protected static void layOut(View root) {
        View top = root.getRootView();
        // Measured EXACTLY at the window's current size, so the tall configured screen keeps its
        // height and every row gets created.
        top.measure(View.MeasureSpec.makeMeasureSpec(top.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(top.getHeight(), View.MeasureSpec.EXACTLY));
        top.layout(top.getLeft(), top.getTop(), top.getRight(), top.getBottom());
    }

    /** The shown text view under root whose text is the given one, or null. */
    protected static TextView findText(View root, String text) {
        // A match must also be shown, so text inside a gone or invisible parent is not found; the
        // search is depth-first and returns the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row views of a recycler view, after laying it out. */
    protected static int rowCount(RecyclerView list) {
        layOut(list);
        // Counts only created rows, which on this tall screen means all of them.
        return list.getChildCount();
    }

    /** The calories the server has for a day, as its workout sessions record them. */
    protected static void addCalories(Store.Member m, int daysAgo, double kcal) throws Exception {
        Constructor<Store.Measure> measure = Store.Measure.class.getDeclaredConstructor(double.class, String.class);
        // Measure's (double, String) constructor is reached by reflection and made accessible
        // first.
        measure.setAccessible(true);
        // Cut to whole seconds before formatting; the map key is the ISO day, yyyy-MM-dd, of that
        // many days back.
        LocalDateTime time = LocalDateTime.now().minusDays(daysAgo).truncatedTo(ChronoUnit.SECONDS);
        synchronized (NewMeServer.store()) {
            m.caloriesByDay.put(time.toLocalDate().toString(), measure.newInstance(kcal, Store.DATE.format(time)));
        }
    }
}
