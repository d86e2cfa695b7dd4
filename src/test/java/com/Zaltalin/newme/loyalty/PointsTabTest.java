/*
 * Drives the points tab and the loyalty screens it leads to through Robolectric, against a test
 * server whose store each test edits before or while a screen loads. Each test seeds the store
 * through helpers of ProgressPointsTestBase, builds an activity and idles the main looper until
 * the expected text or rows appear. It then checks views, the intents that were started and the
 * locally stored loyalty history. Later screens are mostly built from the intent the previous one
 * started, so extras travel as they do in the app. Two tests stop the server or change the
 * member's hardware id to reach the error and closed-session paths.
 */
package com.Zaltalin.newme.loyalty;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.EarnPointsActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.CheerFriendActivity;
import com.Zaltalin.newme.loyalty.earn_points.oms_recommend.OMSRecommendActivity;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.StayActiveActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.points_tab.PointsFragment;
import com.Zaltalin.newme.progress_tab.ProgressPointsTestBase;
import com.Zaltalin.newme.user_account.login.view.ClosedSessionActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points tab of the main screen with Ana's points and loyalty history from the server,
 * the "earn points" menu and the screens it opens.
 */
public class PointsTabTest extends ProgressPointsTestBase {

    @Test
    public void seeMyPointsAndLoyaltyHistory() {
        // Three events are seeded before the tab opens, so the first load from the server already
        // holds all of them.
        addLoyaltyEvent(ana(), 7, 50, null);
        addLoyaltyEvent(ana(), 8, 25, "Marta Lopez");
        addLoyaltyEvent(ana(), 3, 10, null);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS);
        // Waiting for the last-seeded friend's line ensures the list has been bound before the
        // other texts are searched.
        waitForText(tab, "Marta Lopez reached the weekly goal");

        assertNotNull(findText(tab, "150 points"));
        assertNotNull(findText(tab, "You reached your weekly goal"));
        assertNotNull(findText(tab, "+50"));
        assertNotNull(findText(tab, "+25"));
        // Only the weekly-goal actions (7 and 8) are part of the history.
        assertNull(findText(tab, "+10"));
        // The stored history matches what is drawn: two entries, so the event worth +10 is neither
        // shown nor persisted.
        assertEquals(2, NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().size());
        ProgressBar week = tab.findViewById(R.id.pb_newme_weekly_progress);
        assertEquals(90, week.getMax());
    }

    @Test
    public void pullToRefreshShowsTheNewHistory() {
        // Only one event exists at first, so the later count of two proves that the refresh
        // fetched the new one.
        addLoyaltyEvent(ana(), 7, 50, null);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS);
        waitForText(tab, "You reached your weekly goal");

        // Marta reaches her goal; the refresh first has the stored history, then the server's.
        addLoyaltyEvent(ana(), 8, 25, "Marta Lopez");
        ((PointsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NewMeMainView.TAG_TAB_FRAGMENT_POINTS)).onRefresh();
        // Advancing the main looper's clock by 100 ms runs tasks the refresh posted with a short
        // delay before the wait for text starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        assertNotNull(waitForText(tab, "Marta Lopez reached the weekly goal"));
        // After the refresh the persistence holds both entries, not one entry plus a duplicate of
        // the first.
        assertEquals(2, NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().size());
    }

    @Test
    public void earnPointsMenuOpensItsThreeScreens() {
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS);
        // The tab's earn-points button must start EarnPointsActivity; below, a menu is built on
        // its own to check its three buttons.
        assertStarts(main, tab, R.id.btn_newme_earn_points, EarnPointsActivity.class);

        EarnPointsActivity menu = Robolectric.buildActivity(EarnPointsActivity.class).setup().get();
        View root = menu.getWindow().getDecorView();
        // Each button of the menu must start its own screen, checked in menu order.
        assertStarts(menu, root, R.id.btn_newme_earn_points_oms_recommend, OMSRecommendActivity.class);
        assertStarts(menu, root, R.id.btn_newme_earn_points_stay_active, StayActiveActivity.class);
        assertStarts(menu, root, R.id.btn_newme_earn_points_active_friends, ActiveFriendsActivity.class);
    }

    @Test
    public void readTheWhoRecommendationAndClose() {
        OMSRecommendActivity screen = Robolectric.buildActivity(OMSRecommendActivity.class).setup().get();
        // The body text is compared with the string resource itself, so rewording the resource
        // doesn't break the test.
        assertEquals(screen.getString(R.string.newme_oms_recommend_text),
                text(screen.getWindow().getDecorView(), R.id.tv_newme_oms_recommend_text));

        screen.findViewById(R.id.iv_newme_oms_recommend_close_button).performClick();
        // The close click is handled once the looper idles, after which the activity must be
        // finishing.
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stayActiveShowsTheWeeklyGoalAndGoesToTrain() {
        // Four training days make a goal of 120 minutes; Ana has trained 66 of them this week.
        ana().trainingDays = 4;
        // addWorkout takes seconds: 66 * 60 = 3960 seconds, which the screen later shows as 66
        // minutes.
        addWorkout(ana(), 66 * 60);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        assertStarts(main, tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS), R.id.btn_newme_earn_points,
                EarnPointsActivity.class);
        EarnPointsActivity menu = Robolectric.buildActivity(EarnPointsActivity.class).setup().get();
        menu.findViewById(R.id.btn_newme_earn_points_stay_active).performClick();
        // The stay-active screen is built from the intent the menu started, so it receives
        // whatever extras the menu put there.
        StayActiveActivity screen = Robolectric.buildActivity(StayActiveActivity.class, nextStarted(menu)).setup().get();
        View root = screen.getWindow().getDecorView();

        waitForText(root, "Train 120 minutes this week and earn 40 points.");
        assertEquals("of 120 minutes trained this week", text(root, R.id.tv_newme_week_goal_text));
        assertEquals("66", text(root, R.id.tv_newme_progress_minutes_value));
        ProgressBar week = root.findViewById(R.id.pb_newme_weekly_progress);
        // Progress of 66 against a max of 120 leaves the goal unmet, and the goal-completed layout
        // is expected to stay GONE.
        assertEquals(120, week.getMax());
        assertEquals(66, week.getProgress());
        assertEquals(View.GONE, root.findViewById(R.id.ly_newme_stay_active_goal_completed).getVisibility());

        // The train button must open the main screen and close the stay-active screen.
        assertStarts(screen, root, R.id.btn_newme_stay_active_training, NewMeMainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void seeMyReferredFriendsAndInviteMore() {
        Store.Member marta = NewMeServer.store().findByEmail("marta@newme.test");
        // 3600 seconds of training are stored for this friend before the list loads; that friend's
        // row later opens a text screen, while the friend with no workout opens the cheer screen.
        addWorkout(marta, 3600);
        logInAna();
        ActiveFriendsActivity screen = Robolectric.buildActivity(ActiveFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_newme_active_friends);
        // Three rows are two referred friends plus the invite row at the end.
        idleUntil("the friends", () -> rowCount(list) == 3);
        assertEquals("Help your friends train 150 minutes a week and earn points together.",
                text(screen.getWindow().getDecorView(), R.id.tv_newme_active_friends_message));

        // Luis still trains, Marta has reached her goal, the last row invites.
        list.getChildAt(0).performClick();
        Intent cheer = nextStarted(screen);
        assertEquals(CheerFriendActivity.class.getName(), cheer.getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals(NewMeBaseGenericTextActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        list.getChildAt(2).performClick();
        // The invite row starts a share chooser; the actual share intent is carried in the
        // chooser's EXTRA_INTENT.
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Train with me on NewMe: http://www.invite.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cheerOnAFriend() {
        logInAna();
        ActiveFriendsActivity friends = Robolectric.buildActivity(ActiveFriendsActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.rv_newme_active_friends);
        idleUntil("the friends", () -> rowCount(list) == 3);
        list.getChildAt(0).performClick();
        // The cheer screen is built from the intent the first friend row started, which carries
        // the friend shown on that screen.
        Intent intent = nextStarted(friends);

        CheerFriendActivity screen = Robolectric.buildActivity(CheerFriendActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Luis", text(root, R.id.tv_newme_cheer_friend_user_name));
        assertEquals("Trained 0 minutes this week", text(root, R.id.tv_newme_cheer_friend_user_training));
        screen.findViewById(R.id.btn_newme_cheer_friend_encourage_him).performClick();
        // These checks run right after the click, before any idling: the request is still in
        // flight, so the loading overlay shows and the screen stays open.
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_newme_loading).getVisibility());
        assertFalse(screen.isFinishing());

        // The server's answer closes the screen; Luis has Ana's cheer.
        idleUntil("the cheer to be sent", screen::isFinishing);
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        // A successful cheer vibrates the device, which the shadow Vibrator records.
        assertTrue(shadowOf(vibrator).isVibrating());
        // The store is read while holding its monitor, so the check doesn't interleave with other
        // code that synchronizes on the same object.
        synchronized (NewMeServer.store()) {
            // The cheered friend's list holds exactly one id, the member's, so one tap gives one
            // cheer.
            assertEquals(Collections.singletonList(ana().id),
                    NewMeServer.store().findByEmail("luis@newme.test").cheeredBy);
        }
    }

    @Test
    public void loadErrorsShowTheErrorOrTheFailureScreen() {
        // The main screen opens on the training tab while the server still runs, so the points tab
        // loads only after the server is stopped.
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_training);
        NewMeServer.stop();
        main.findViewById(R.id.btn_newme_main_tab_points).performClick();
        idle();
        // The tab shows the generic load error inside the main screen rather than leaving it.
        waitForText(main.getWindow().getDecorView(), main.getString(R.string.newme_generic_load_error_message));

        ActiveFriendsActivity friends = Robolectric.buildActivity(ActiveFriendsActivity.class).setup().get();
        // The friends screen handles the same failure differently: it starts the generic failure
        // screen and finishes itself.
        assertEquals(NewMeGenericFailureActivity.class.getName(), nextStarted(friends).getComponent().getClassName());
        assertTrue(friends.isFinishing());
    }

    @Test
    public void aSessionClosedElsewhereForgetsTheLoyaltyHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // The device gets a fixed ANDROID_ID; changing the member's hardwareId below makes the two
        // differ.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-of-ana");
        addLoyaltyEvent(ana(), 7, 50, null);
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        waitForText(tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS), "You reached your weekly goal");
        // One history entry is stored before the session closes; the final check expects none.
        assertEquals(1, NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().size());

        // Ana's account moves to another phone; the next request here closes the session.
        ana().hardwareId = "another-phone";
        ((PointsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NewMeMainView.TAG_TAB_FRAGMENT_POINTS)).onRefresh();
        // Advancing 100 ms runs the refresh's delayed work, and idleUntil then polls until the
        // application records a started activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil("the closed session screen", () -> shadowOf(app).peekNextStartedActivity() != null);

        // peek in the wait left the intent queued, so getNextStartedActivity here returns that
        // same intent.
        assertEquals(ClosedSessionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The next user must not see Ana's history.
        assertTrue(NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().isEmpty());
    }
}
