/*
 * Tests the rewards catalogue, redeeming a reward, and keeping or giving away the resulting code,
 * against the test server's points and codes. Catalogue rows are addressed by fixed positions.
 * Helpers open a screen and poll the looper until its list has three rows before any tap. redeem
 * taps a row's button and returns the next started intent, and the test uses it to build the
 * recipient screen, so the reward's extras follow the same path as in the app. Assertions read the
 * server store directly, under its monitor where code() is used, to check points spent and the
 * code's delivery fields.
 */
package com.Zaltalin.newme.loyalty;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.loyalty.rewards.LoyaltyRewardsActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.ChooseFriendGiveRewardActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseRecipientRewardActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;
import com.Zaltalin.newme.progress_tab.ProgressPointsTestBase;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rewards catalogue opened from the points tab, redeeming a reward for a code, and
 * keeping the code or giving it to a referred friend, against the server's points and codes.
 */
public class RewardsTest extends ProgressPointsTestBase {

    /**
     * Child positions in the catalogue list, as the tests expect them: shake first, guest pass
     * second, personal session third.
     */
    private static final int SHAKE = 0;
    private static final int GUEST_PASS = 1;
    private static final int PERSONAL_SESSION = 2;

    @Test
    public void browseTheRewardsCatalogue() {
        NewMeMainActivity main = openMainTab(R.id.btn_newme_main_tab_points);
        View tab = tabView(main, NewMeMainView.TAG_TAB_FRAGMENT_POINTS);
        // Waiting for the points text first ensures the tab has loaded before its spend button is
        // tapped.
        waitForText(tab, "150 points");
        assertStarts(main, tab, R.id.btn_newme_spend_points, LoyaltyRewardsActivity.class);
        LoyaltyRewardsActivity rewards = openRewards();
        View root = rewards.getWindow().getDecorView();

        // The header has the points the tab showed.
        assertEquals("150", text(root, R.id.tv_newme_loyalty_rewards_points));
        assertNotNull(findText(root, "Protein shake"));
        assertNotNull(findText(root, "Guest pass"));
        assertNotNull(findText(root, "Personal session"));
        // Ana's 150 points reach only the shake; the others are locked.
        assertTrue(redeemable(rewards, SHAKE));
        assertFalse(redeemable(rewards, GUEST_PASS));
        assertFalse(redeemable(rewards, PERSONAL_SESSION));
    }

    @Test
    public void redeemARewardForACode() {
        logInAna();
        LoyaltyRewardsActivity rewards = openRewards();
        // The shake costs 100 points (the recipient screen shows "100 points"), so redeeming it
        // takes the member from 150 to 50.
        Intent recipient = redeem(rewards, SHAKE);

        assertEquals(ChooseRecipientRewardActivity.class.getName(), recipient.getComponent().getClassName());
        assertEquals(50, ana().points);
        // Exactly one code exists, and its value is the one the kept-reward screen shows later.
        assertEquals("NM-1-000001", code(ana()).code);
    }

    @Test
    public void keepTheRewardForMe() {
        logInAna();
        Intent intent = redeem(openRewards(), SHAKE);
        // The screen is built from the intent the redeem started, so it knows which reward and
        // code it handles.
        ChooseRecipientRewardActivity screen = Robolectric.buildActivity(ChooseRecipientRewardActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Protein shake", text(root, R.id.tv_newme_choose_recipient_reward_name));
        assertEquals("100 points", text(root, R.id.tv_newme_choose_recipient_reward_points));
        // The shake cannot be given away.
        assertEquals(View.GONE, root.findViewById(R.id.btn_newme_choose_recipient_reward_for_friend).getVisibility());

        screen.findViewById(R.id.btn_newme_choose_recipient_reward_for_me).performClick();
        // Keeping the code starts a text screen; the checks that follow read the stored code to
        // confirm it was delivered to the member.
        Intent done = nextStarted(screen);

        assertEquals(NewMeBaseGenericTextActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Store.Code code = code(ana());
        assertNotNull(code.deliveredDate);
        // The code is marked as used by the member themself, not by a friend.
        assertEquals(ana().id, code.idMemberUsed);
        NewMeBaseGenericTextActivity shown = Robolectric.buildActivity(NewMeBaseGenericTextActivity.class, done).setup().get();
        // The text screen, built from the same intent, shows the code's value.
        assertNotNull(findText(shown.getWindow().getDecorView(), "NM-1-000001"));
    }

    @Test
    public void aCodePastItsExpiryDateIsNotKept() {
        logInAna();
        Intent intent = redeem(openRewards(), SHAKE);
        // The expiry is set in the past after redeeming but before the recipient screen is built,
        // so only the keep request sees it.
        code(ana()).expiryDate = "2000-01-01T00:00:00";
        ChooseRecipientRewardActivity screen = Robolectric.buildActivity(ChooseRecipientRewardActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_newme_choose_recipient_reward_for_me).performClick();

        assertNotNull(waitForText(screen.getWindow().getDecorView(),
                screen.getString(R.string.newme_choose_recipient_reward_error)));
        // On the error the screen stays open and the code's delivery date remains null.
        assertFalse(screen.isFinishing());
        assertNull(code(ana()).deliveredDate);
    }

    @Test
    public void giveARewardToAFriend() {
        // 400 points reach the guest pass; 100 remain after redeeming it, so it costs 300.
        ana().points = 400;
        logInAna();
        Intent intent = redeem(openRewards(), GUEST_PASS);
        ChooseRecipientRewardActivity recipient = Robolectric.buildActivity(ChooseRecipientRewardActivity.class, intent).setup().get();
        recipient.findViewById(R.id.btn_newme_choose_recipient_reward_for_friend).performClick();
        Intent pick = nextStarted(recipient);
        assertEquals(ChooseFriendGiveRewardActivity.class.getName(), pick.getComponent().getClassName());
        ChooseFriendGiveRewardActivity picker = openFriendPicker(pick);
        RecyclerView friends = picker.findViewById(R.id.rv_newme_choose_friend_give_reward);
        assertEquals("Guest pass", text(picker.getWindow().getDecorView(), R.id.tv_newme_choose_friend_give_reward_name));

        // Luis, Marta, then the "add friend" row.
        friends.getChildAt(2).performClick();
        // The add-friend row opens the friends screen; idling afterwards lets that start settle
        // before the next row is tapped.
        assertEquals(ActiveFriendsActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        idle();
        // Row 1 is the second friend, and picking it sends the code.
        friends.getChildAt(1).performClick();

        // Back to the catalogue, with the confirmation on top (the latest started comes first).
        assertEquals(NewMeBaseGenericTextActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        // Two intents follow the pick: the confirmation, then the catalogue reopened with
        // CLEAR_TOP so the screens above it close.
        Intent back = nextStarted(picker);
        assertEquals(LoyaltyRewardsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Store.Code code = code(ana());
        assertTrue(code.isSend);
        // The code is marked sent and used by the chosen friend, and the member's points stay at
        // 100.
        assertEquals(NewMeServer.store().findByEmail("marta@newme.test").id, code.idMemberUsed);
        assertEquals(100, ana().points);
    }

    @Test
    public void aRewardBeyondThePointsLeftIsRefused() {
        logInAna();
        LoyaltyRewardsActivity rewards = openRewards();
        // The points were spent after the catalogue was loaded.
        ana().points = 50;
        // The button is tapped directly rather than through redeem(), because no next screen is
        // expected; 50 is below the shake's 100 points.
        rewardRow(rewards, SHAKE).findViewById(R.id.btn_newme_reward_redeem).performClick();

        assertNotNull(waitForText(rewards.getWindow().getDecorView(),
                rewards.getString(R.string.newme_loyalty_rewards_redeem_error)));
        // After the refusal the loading overlay is hidden again, nothing is started, no code is
        // created and the points stay at 50.
        assertEquals(View.GONE, rewards.findViewById(R.id.container_newme_loading).getVisibility());
        assertNull(shadowOf(rewards).getNextStartedActivity());
        assertTrue(ana().codes.isEmpty());
        assertEquals(50, ana().points);
    }

    @Test
    public void withTheServerDownTheRewardScreensShowTheirErrors() {
        ana().points = 400;
        logInAna();
        Intent intent = redeem(openRewards(), GUEST_PASS);
        // The server stops after the code exists, so the requests that follow fail while the
        // intent still names a real reward.
        NewMeServer.stop();

        // Keeping the code fails and the choice stays open.
        ChooseRecipientRewardActivity recipient = Robolectric.buildActivity(ChooseRecipientRewardActivity.class, intent).setup().get();
        recipient.findViewById(R.id.btn_newme_choose_recipient_reward_for_me).performClick();
        assertNotNull(waitForText(recipient.getWindow().getDecorView(),
                recipient.getString(R.string.newme_choose_recipient_reward_error)));
        assertFalse(recipient.isFinishing());

        // The friend list cannot be loaded.
        Intent pick = new Intent(recipient, ChooseFriendGiveRewardActivity.class).putExtras(intent);
        ChooseFriendGiveRewardActivity picker = Robolectric.buildActivity(ChooseFriendGiveRewardActivity.class, pick).setup().get();
        // Without its friend list the picker starts the failure screen and finishes.
        assertEquals(NewMeGenericFailureActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // The catalogue cannot be loaded; the failure screen follows a one-second pause.
        final LoyaltyRewardsActivity rewards = Robolectric.buildActivity(LoyaltyRewardsActivity.class).setup().get();
        // Each poll advances the main looper by 200 ms, so the one-second pause passes after about
        // five polls; peek keeps the intent for the get below.
        idleUntil("the failure screen", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(rewards).peekNextStartedActivity() != null;
        });
        assertEquals(NewMeGenericFailureActivity.class.getName(),
                shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rewards.isFinishing());
    }

    /** Opens the catalogue and waits for its three rewards. */
    private static LoyaltyRewardsActivity openRewards() {
        final LoyaltyRewardsActivity rewards = Robolectric.buildActivity(LoyaltyRewardsActivity.class).setup().get();
        final RecyclerView list = rewards.findViewById(R.id.rv_newme_loyalty_rewards);
        // The three rows are the three rewards; a tap before then would find no child views.
        idleUntil("the rewards", () -> rowCount(list) == 3);
        return rewards;
    }

    /** Opens the friend picker of the reward and waits for its rows. */
    private static ChooseFriendGiveRewardActivity openFriendPicker(Intent intent) {
        final ChooseFriendGiveRewardActivity picker = Robolectric.buildActivity(ChooseFriendGiveRewardActivity.class, intent).setup().get();
        final RecyclerView list = picker.findViewById(R.id.rv_newme_choose_friend_give_reward);
        // The three rows are two friends and the add-friend row.
        idleUntil("the friends", () -> rowCount(list) == 3);
        return picker;
    }

    /**
     * getChildAt counts the RecyclerView's attached child views, so the row constants match only
     * while the list shows from its first row.
     */
    private static View rewardRow(LoyaltyRewardsActivity rewards, int row) {
        return ((RecyclerView) rewards.findViewById(R.id.rv_newme_loyalty_rewards)).getChildAt(row);
    }

    /**
     * A reward counts as redeemable only when its button is visible and its lock is not; either
     * one alone is not enough.
     */
    private static boolean redeemable(LoyaltyRewardsActivity rewards, int row) {
        View item = rewardRow(rewards, row);
        return item.findViewById(R.id.btn_newme_reward_redeem).getVisibility() == View.VISIBLE
                && item.findViewById(R.id.iv_newme_reward_lock).getVisibility() != View.VISIBLE;
    }

    /** Taps the reward's redeem button and returns the screen it leads to. */
    private static Intent redeem(LoyaltyRewardsActivity rewards, int row) {
        rewardRow(rewards, row).findViewById(R.id.btn_newme_reward_redeem).performClick();
        return nextStarted(rewards);
    }

    /** The member's only reward code on the server. */
    private static Store.Code code(Store.Member m) {
        synchronized (NewMeServer.store()) {
            // Fails on zero or several codes, so each caller also checks that a single redemption
            // produced exactly one code.
            assertEquals(1, m.codes.size());
            return m.codes.get(0);
        }
    }
}
