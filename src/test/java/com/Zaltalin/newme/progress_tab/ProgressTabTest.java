/*
 * Drives the main screen's progress tab and the workout calories screen end to end. Each test
 * seeds the server's store through the base helpers, logs in, opens the screen and idles the main
 * looper until the expected text or chart data appears. It then checks the views, the local
 * persistence and which screen was started. Failures come from stopping the server after login, so
 * a test can check both the data stored before and the error shown after.
 */
package com.Zaltalin.newme.progress_tab;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.points_tab.PointsFragment;
import com.Zaltalin.newme.progress_tab.view.ProgressFragment;
import com.Zaltalin.newme.progress_tab.view.WorkoutCaloriesActivity;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.UpdateProfileImageActivity;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view.UpdateWeightPerimeterActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The progress tab of the main screen shows Ana's profile, weekly minutes and history from the
 * server, and each header tile opens its screen.
 */
public class ProgressTabTest extends ProgressPointsTestBase {

    @Test
    public void seeMyProgress() {
        // 1800 seconds is the 30 minutes the tab must show as "30 min" and as progress 30 of the
        // 90-minute weekly goal. The entry is dated store.now().
        addWorkout(ana(), 1800);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_progress);
        final View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS);
        // Waiting for the workout's name means the history list has loaded and been laid out; the
        // other texts are then checked without waits of their own.
        waitForText(tab, "Fat burner");

        assertNotNull(findText(tab, "Ana Garcia"));
        assertNotNull(findText(tab, "62 kg"));
        assertNotNull(findText(tab, "150 points"));
        assertNotNull(findText(tab, "2 friends"));
        assertNotNull(findText(tab, "30 min"));
        ProgressBar week = tab.findViewById(R.id.pb_newme_weekly_progress);
        assertEquals(90, week.getMax());
        assertEquals(30, week.getProgress());
        assertEquals("Weekly goal: 90 minutes", text(tab, R.id.tv_newme_week_goal_text));
        // The answers replace the local cache.
        assertEquals(1, NewMeInjector.provideUserPersistence().getActionsHistory().size());
        assertEquals(90, NewMeInjector.provideUserPersistence().getUserProgressGoal().getTrainingGoalTargetMin());
    }

    @Test
    public void headerOpensSettingsAndPhoto() {
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_progress);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS);

        // assertStarts taps, takes the next started intent and idles, so the two taps run one
        // after the other on the same tab view.
        assertStarts(main, tab, R.id.item_newme_progress_config_user_button, UserConfigActivity.class);
        assertStarts(main, tab, R.id.item_newme_progress_profile_image, UpdateProfileImageActivity.class);
    }

    @Test
    public void headerTilesOpenWeightCaloriesFriendsAndPoints() {
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_progress);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS);

        assertStarts(main, tab, R.id.item_newme_progress_weight, UpdateWeightPerimeterActivity.class);
        assertStarts(main, tab, R.id.item_newme_progress_calories, WorkoutCaloriesActivity.class);
        assertStarts(main, tab, R.id.item_newme_progress_friends, ActiveFriendsActivity.class);

        // The points tile starts no activity: the main content container then holds a
        // PointsFragment, so the fragment manager is checked instead of the started intents.
        tab.findViewById(R.id.item_newme_progress_points).performClick();
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_newme_main_content);
        assertTrue(shown instanceof PointsFragment);
    }

    @Test
    public void aFailedRefreshShowsTheErrorOverTheStoredProgress() {
        addWorkout(ana(), 1800);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_progress);
        waitForText(tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS), "Fat burner");
        // Stopped only after the first load, so the persistence already holds the history that
        // must survive the failed refresh.
        NewMeServer.stop();

        // Opened again, the tab shows the stored history at once; the refresh then fails.
        main.findViewById(R.id.btn_newme_main_tab_points).performClick();
        idle();
        main.findViewById(R.id.btn_newme_main_tab_progress).performClick();
        idle();
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_newme_progress_container);
        ProgressFragment fragment = (ProgressFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS);
        // Calling onRefresh directly starts the swipe indicator as a pull would. It must be
        // refreshing at once, before any idle, or the wait below would pass without any refresh
        // having run.
        fragment.onRefresh();
        assertTrue(swipe.isRefreshing());
        // The tab's own load fails too, so the refresh's end is waited for, not the error alone.
        idleUntil("the refresh to end", () -> !swipe.isRefreshing());

        // Searched from the decor view, so the message is found wherever in the window it is
        // shown.
        assertNotNull(findText(main.getWindow().getDecorView(), main.getString(R.string.newme_generic_load_error_message)));
        // The history loaded before the server stopped stays on screen.
        assertNotNull(findText(tab, "Fat burner"));
    }

    @Test
    public void seeWeeklyWorkoutCalories() throws Exception {
        // Today 420.4 kcal, three days ago 150 and ten days ago 999. The chart runs from index 0,
        // six days ago, to index 6, today, so 150 lands at index 3 (6 − 3) and the 999 falls
        // outside the week.
        addCalories(ana(), 0, 420.4);
        addCalories(ana(), 3, 150);
        addCalories(ana(), 10, 999);
        // Logs in without opening the main screen, so the calories screen can be built on its own.
        logInAna();
        WorkoutCaloriesActivity screen = Robolectric.buildActivity(WorkoutCaloriesActivity.class).setup().get();
        final BarChart chart = screen.findViewById(R.id.bc_newme_workout_calories);
        idleUntil("the calories", () -> chart.getData() != null);

        // 420.4 is shown without decimals as 420, followed by the unit.
        assertEquals("420kcal", text(screen.getWindow().getDecorView(), R.id.tv_newme_workout_calories_current_value));
        // Today and the six days before, the oldest first; days without data show 0.
        IBarDataSet week = chart.getData().getDataSetByIndex(0);
        float[] kcal = new float[week.getEntryCount()];
        for (int i = 0; i < kcal.length; i++) {
            kcal[i] = week.getEntryForIndex(i).getY();
        }
        // With a delta of 0 the floats must match exactly, so today's bar holds 420 and not 420.4.
        assertArrayEquals(new float[]{0, 0, 0, 150, 0, 0, 420}, kcal, 0f);
    }

    @Test
    public void caloriesLoadErrorOpensTheFailureScreen() {
        logInAna();
        // Stopped after login, so the screen's own load is the call that fails.
        NewMeServer.stop();
        final WorkoutCaloriesActivity screen = Robolectric.buildActivity(WorkoutCaloriesActivity.class).setup().get();
        // The error is shown after a one-second pause.
        idleUntil("the failure screen", () -> {
            // Each pass moves the looper's clock on by 200 ms, so the one-second pause runs out
            // after about five passes; a plain idle runs only tasks already due.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // peek leaves the intent queued for the assertion below, which takes it with
            // getNextStartedActivity.
            return shadowOf(screen).peekNextStartedActivity() != null;
        });

        assertEquals(NewMeGenericFailureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The calories screen closes itself after starting the failure screen.
        assertTrue(screen.isFinishing());
    }
}
