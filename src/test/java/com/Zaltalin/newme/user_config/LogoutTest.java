package com.Zaltalin.newme.user_config;

import android.content.Intent;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.splash_screen.view.SplashScreen;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.user_account.landing_page.WelcomeActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.Test;

import static com.Zaltalin.newme.user_account.UserAccountTestBase.useDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing out from the settings list ends the session on the server, clears what the app
 * keeps and starts over at the launcher; then a sign-out the server cannot take, and what the
 * previous user leaves behind.
 */
public class LogoutTest extends UserConfigTestBase {

    @Test
    public void logOut() {
        // Set before login so the server records this hardware id on Ana's account, which logout
        // must clear.
        useDevice("phone-of-ana");
        UserConfigActivity settings = logInToSettings();
        // The app's stored JWT is the key of Ana's session on the server.
        String token = storedUser().getJwt();
        assertTrue(NewMeServer.store().sessions.containsKey(token));
        assertEquals("phone-of-ana", member(ANA).hardwareId);

        Intent next = signOut(settings);
        assertStarts(SplashScreen.class, next);
        assertTrue(settings.isFinishing());
        assertFalse(NewMeServer.store().sessions.containsKey(token));
        assertNull(member(ANA).hardwareId);
        // The stored user is still there, but with email and token null.
        assertNull(storedUser().getEmail());
        assertNull(storedUser().getJwt());

        // A splash screen started from the returned intent now leads to the welcome screen.
        assertStarts(WelcomeActivity.class, nextStarted(open(SplashScreen.class, next)));
    }

    @Test
    public void aFailedSignOutKeepsTheUserAndBackStillLeaves() {
        UserConfigActivity settings = logInToSettings();
        // Stopped after login, so only the sign-out request fails.
        NewMeServer.stop();
        clickRowWithText(settings, R.id.newme_user_config_list, settings.getString(R.string.newme_user_config_logout_option));

        assertEquals(settings.getString(R.string.newme_logout_error), waitForSnackbar(settings));
        // The loading overlay is hidden again after the error.
        assertFalse(loading(settings));
        assertEquals(ANA, storedUser().getEmail());
        // Back still closes the settings screen after the failure.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signingOutForgetsThePreviousUsersWorkoutsAndPoints() {
        // A weekly goal event added to Ana's server record before login gives the points tab a
        // history to load.
        Store.LoyaltyEvent weeklyGoal = new Store.LoyaltyEvent();
        weeklyGoal.idAction = 7;
        weeklyGoal.points = Store.POINTS_WEEKLY_GOAL;
        weeklyGoal.actionDate = NewMeServer.store().now();
        member(ANA).loyaltyEvents.add(weeklyGoal);
        NewMeMainActivity main = logInToMain();

        click(main, R.id.btn_newme_training_training_suggestions);
        GenerateTrainingActivity generate = open(GenerateTrainingActivity.class, nextStarted(main));
        // The generate training screen hands back to main.
        assertStarts(NewMeMainActivity.class, nextStarted(generate));
        // The suggestions arrive asynchronously; waiting until the app's training store holds some
        // makes the empty check after sign-out meaningful.
        idleUntil("the workout suggestions", () ->
                !NewMeInjector.provideTrainingPersistence().getTrainingOtherSuggestions().isEmpty());
        click(main, R.id.btn_newme_main_tab_points);
        idleUntil("the points history", () ->
                !NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().isEmpty());

        // The settings screen is opened from main's context rather than through the tab flow.
        assertStarts(SplashScreen.class, signOut(open(UserConfigActivity.class, new Intent(main, UserConfigActivity.class))));
        assertTrue(NewMeInjector.provideTrainingPersistence().getTrainingOtherSuggestions().isEmpty());
        assertTrue(NewMeInjector.provideLoyaltyPersistence().getLoyaltyActionHistory().isEmpty());
    }

    /** Taps "Sign out" and returns the screen the settings list starts once it is done. */
    private static Intent signOut(UserConfigActivity settings) {
        clickRowWithText(settings, R.id.newme_user_config_list, settings.getString(R.string.newme_user_config_logout_option));
        return nextStarted(settings);
    }
}
