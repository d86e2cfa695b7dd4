/*
 * Runs the friend picker that gives a redeemed reward away. onCreate reads the reward and its
 * member code from the launching intent and hands them to the presenter, which loads the friends
 * and calls setData. Taps on a friend row or on the add-friend row go back to the presenter, and
 * it answers with one of the navigate methods. A successful gift returns to the rewards catalogue
 * with a confirmation stacked on top, while a load error swaps this screen for the failure screen.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.loyalty.rewards.LoyaltyRewardsActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardData;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.presenter.ChooseFriendGiveRewardPresenter;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.presenter.ChooseFriendGiveRewardPresenterImpl;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view.ChooseFriendGiveRewardAdapter;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view.ChooseFriendGiveRewardView;

/**
 * Friend picker for a redeemed reward: lists the referred friends, sends the reward code to the
 * one picked, and offers to invite a friend from the last row.
 */
public class ChooseFriendGiveRewardActivity extends NewMeBaseToolbarTextActivity implements ChooseFriendGiveRewardView,
        ChooseFriendGiveRewardAdapter.OnClickFriendGiveReward {

    /**
     * These keys must match the ones onCreate reads; the recipient screen uses the same strings
     * for its own intent.
     */
    private static final String REWARD_ITEM_EXTRA = "reward_item";
    private static final String MEMBER_CODE_EXTRA = "member_code";

    @BindView(R.id.tv_newme_choose_friend_give_reward_name)
    TextView tv_reward_name;
    @BindView(R.id.rv_newme_choose_friend_give_reward)
    RecyclerView rv_friends;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    /**
     * Receives the whole friend list from setData, including the trailing null entry.
     */
    private ChooseFriendGiveRewardAdapter adapter;
    private ChooseFriendGiveRewardPresenter presenter;

    /**
     * Both extras are Parcelable and are read back in onCreate under the same keys.
     */
    public static void start(Context context, LoyaltyRewardItem item, MemberCode memberCode) {
        Intent intent = new Intent(context, ChooseFriendGiveRewardActivity.class);
        intent.putExtra(REWARD_ITEM_EXTRA, item);
        intent.putExtra(MEMBER_CODE_EXTRA, memberCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_choose_friend_give_reward;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_choose_friend_give_reward_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as both context and click listener, so friend taps reach
        // onClickFriendGiveReward and add-friend taps reach onClickAddFriend.
        adapter = new ChooseFriendGiveRewardAdapter(this, this);
        rv_friends.setLayoutManager(new LinearLayoutManager(this));
        rv_friends.setAdapter(adapter);

        presenter = new ChooseFriendGiveRewardPresenterImpl(this, NewMeInjector.provideChooseFriendGiveRewardInteractor());
        // The casts restore the Parcelable extras that start put in the intent; an absent extra
        // reaches the presenter as null.
        presenter.create(
                (LoyaltyRewardItem) getIntent().getParcelableExtra(REWARD_ITEM_EXTRA),
                (MemberCode) getIntent().getParcelableExtra(MEMBER_CODE_EXTRA));
    }

    @Override
    protected void onDestroy() {
        // Runs while the views are still bound, before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setData(ChooseFriendGiveRewardData friendGiveRewardData) {
        // When the data carries no reward item, the name text keeps its layout value, but the
        // friend list is still shown.
        if (friendGiveRewardData.loyaltyRewardItem != null) {
            tv_reward_name.setText(friendGiveRewardData.loyaltyRewardItem.getName());
        }
        // The list goes to the adapter as it is, trailing null included, and every row is rebound
        // afterwards.
        adapter.updateModelList(friendGiveRewardData.loyaltyReferralsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void navigateToFriendGiveReward() {
        // Back to the rewards catalogue (closing the recipient screens above it), with the
        // confirmation on top.
        Intent rewards = new Intent(this, LoyaltyRewardsActivity.class);
        // With both flags, an existing rewards screen is reused: it takes the intent without being
        // recreated, and its onResume runs again when it comes back to the front.
        rewards.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(rewards);
        // Because it starts right after the rewards intent, the confirmation sits above the
        // catalogue, so dismissing it leaves the user on the rewards list.
        NewMeBaseGenericTextActivity.start(this,
                getString(R.string.newme_choose_friend_give_reward_sent),
                getString(R.string.newme_choose_friend_give_reward_sent_text),
                getString(R.string.newme_loyalty_confirmation_button),
                R.drawable.newme_ic_ok_circle);
        overridePendingTransitionEnterPopUp();
    }

    /**
     * The picker is not finished here, so pressing back on the active friends screen returns to
     * it.
     */
    @Override
    public void navigateToAddFriend() {
        // Friends are invited from the active friends screen.
        ActiveFriendsActivity.start(this);
    }

    @Override
    public void navigateToError() {
        // finish takes the picker off the back stack, so back from the failure screen does not
        // return to an empty list. The transition is overridden after finish so it applies.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    /**
     * Rows forward the chosen friend entry unchanged; the presenter handles sending and any
     * navigation.
     */
    @Override
    public void onClickFriendGiveReward(LoyaltyReferrals loyaltyReferrals) {
        presenter.onClickFriendGiveReward(loyaltyReferrals);
    }

    @Override
    public void onClickAddFriend() {
        presenter.onClickAddFriend();
    }
}
