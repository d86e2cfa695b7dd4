/*
 * Contract for choosing who receives a redeemed reward: create gets the reward and its code, the
 * two clicks pick the receiver, and destroy ends it.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

public interface ChooseRecipientRewardPresenter {
    void create(LoyaltyRewardItem item, MemberCode memberCode);

    void onClickForMe();

    void onClickForFriend();

    void destroy();
}
