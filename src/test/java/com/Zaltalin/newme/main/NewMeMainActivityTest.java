/*
 * Tests the main screen's tab switching, its opening on a requested tab, the subscription-expired
 * path and the choose-a-workout step of the training tab. assertTab checks three things together:
 * the shown fragment's tag, that only the matching tab button is selected, and whether the tab bar
 * shows. The last test saves a training state before each build of the main screen, and that state
 * decides both the opening tab and where back leads.
 */
package com.Zaltalin.newme.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.training_tab.TrainingTestBase;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.SubscriptionErrorActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYoWantAddStretchingUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.server.NewMeServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs, opening it on a given tab, and the subscription page; and the
 * training tab's "choose a workout" step, which hides the tabs and whose back goes one step back.
 */
public class NewMeMainActivityTest extends TrainingTestBase {

    @Test
    public void switchBetweenTheMainTabs() {
        // logIn returns the intent the main screen is built with; the controller is kept so the
        // activity can be recreated later.
        ActivityController<NewMeMainActivity> controller =
                Robolectric.buildActivity(NewMeMainActivity.class, logIn(ANA, "ana12345")).setup();
        NewMeMainActivity main = controller.get();
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_TRAINING, R.id.btn_newme_main_tab_training);
        click(main, R.id.btn_newme_main_tab_progress);
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_PROGRESS, R.id.btn_newme_main_tab_progress);
        click(main, R.id.btn_newme_main_tab_points);
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS, R.id.btn_newme_main_tab_points);
        click(main, R.id.btn_newme_main_tab_devices);
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_DEVICES, R.id.btn_newme_main_tab_devices);

        // Turned, the screen keeps its tab; back goes to the training tab, then leaves.
        main = controller.recreate().get();
        idle();
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_DEVICES, R.id.btn_newme_main_tab_devices);
        // Back from another tab returns to the training tab first; only a second back finishes the
        // screen.
        main.onBackPressed();
        idle();
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_TRAINING, R.id.btn_newme_main_tab_training);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void openMainOnTheDevicesTabAfterASync() {
        logIn(ANA, "ana12345");
        // The start comes from the application context, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK drops any earlier screens.
        NewMeMainActivity.startNew(NewMeApp.CONTEXT, NewMeMainView.TAG_TAB_FRAGMENT_DEVICES);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Masking with both flags ignores any other flags while still requiring both of these to
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTab(open(NewMeMainActivity.class, intent), NewMeMainView.TAG_TAB_FRAGMENT_DEVICES, R.id.btn_newme_main_tab_devices);
    }

    @Test
    public void reviewOrRenewTheSubscriptionOnTheWeb() {
        NewMeMainActivity main = logInToMain("pablo@newme.test", "pablo12345");
        click(main, R.id.btn_newme_training_training_suggestions);
        // Suggestions lead to the generate screen, which for this member leads to the subscription
        // error; openNext builds each screen from the intent the previous one started.
        SubscriptionErrorActivity error = openNext(openNext(main, GenerateTrainingActivity.class), SubscriptionErrorActivity.class);
        // The message contains the store's subscriptionUntil value for this member.
        assertTrue(texts(error).contains("Tu suscripción caducó el " + NewMeServer.store().findByEmail("pablo@newme.test").subscriptionUntil));

        click(error, R.id.btn_newme_general_info_negative_button);
        // The negative button leads back to the main screen.
        assertStarts(NewMeMainActivity.class, nextStarted(error));
        click(error, R.id.btn_newme_general_info_positive_button);
        NewMeMainActivity web = openNext(error, NewMeMainActivity.class);
        Intent browse = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The positive button opens the main screen, which starts a browser view of the server's
        // subscription page and stays on the training tab.
        assertEquals(Uri.parse(NewMeServer.baseUrl() + "web/subscription"), browse.getData());
        assertTab(web, NewMeMainView.TAG_TAB_FRAGMENT_TRAINING, R.id.btn_newme_main_tab_training);
    }

    @Test
    public void theChooseAWorkoutStepHidesTheTabsAndBackGoesOneStepBack() {
        logIn(ANA, "ana12345");
        // Each state below is saved before the main screen is built, because the screen reads it
        // when it is created.
        states().saveLastState(11);
        NewMeMainActivity main = Robolectric.buildActivity(NewMeMainActivity.class).setup().get();
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_SUGGESTIONS, R.id.btn_newme_main_tab_training);
        // In this step the tab bar is hidden and the action bar shows an up arrow.
        assertFalse(shown(main, R.id.container_newme_main_navigation));
        ActionBar bar = main.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        main.onBackPressed();
        // Back from this state opens the warm-up question rather than leaving.
        assertStarts(DoYouWantAddWarmUpExerciseActivity.class, nextStarted(main));

        states().saveLastState(31);
        main = Robolectric.buildActivity(NewMeMainActivity.class).setup().get();
        main.onBackPressed();
        // With state 31, back opens the stretching question instead.
        assertStarts(DoYoWantAddStretchingUpExerciseActivity.class, nextStarted(main));

        states().saveLastState(20);
        main = Robolectric.buildActivity(NewMeMainActivity.class).setup().get();
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_SUGGESTIONS, R.id.btn_newme_main_tab_training);
        main.onBackPressed();
        idle();
        // With state 20, back clears the saved state to -1 and returns to the training tab in the
        // same screen.
        assertEquals(-1, state());
        assertTab(main, NewMeMainView.TAG_TAB_FRAGMENT_TRAINING, R.id.btn_newme_main_tab_training);
    }

    /** The tab of this tag is on screen with its button selected; the tab bar shows but for the suggestions. */
    private static void assertTab(NewMeMainActivity main, String tag, int button) {
        assertEquals(tag, tab(main).getTag());
        for (int id : new int[]{R.id.btn_newme_main_tab_training, R.id.btn_newme_main_tab_progress,
                R.id.btn_newme_main_tab_points, R.id.btn_newme_main_tab_devices}) {
            // Exactly one of the four tab buttons, the expected one, is selected.
            assertEquals(id == button, main.findViewById(id).isSelected());
        }
        // The tab bar shows for every tag except the suggestions fragment.
        assertEquals(!NewMeMainView.TAG_TAB_FRAGMENT_SUGGESTIONS.equals(tag), shown(main, R.id.container_newme_main_navigation));
    }
}
