/*
 * Screen operations the choose-receiver presenter calls: show the reward, go to the 'for me' or
 * 'for friend' step, or show an exchange error.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.view;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

public interface ChooseRecipientRewardView {
    void setData(LoyaltyRewardItem loyaltyRewardItem);

    void navigateRewardForMe();

    void navigateRewardForFriend(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode);

    void showError();
}
