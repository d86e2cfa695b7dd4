/*
 * Presenter contract for choosing which friend receives a loyalty reward: create starts the work,
 * destroy releases it, and the two click handlers take the user's choice of a friend or of adding
 * one.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

public interface ChooseFriendGiveRewardPresenter {

    void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode);

    void destroy();

    void onClickFriendGiveReward(LoyaltyReferrals referrals);

    void onClickAddFriend();

}
