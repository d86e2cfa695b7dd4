/*
 * Operations the rewards list presenter calls on its screen: toggle loading, fill the list with
 * items and the point total, go to the load error or choose-receiver screen, or report a
 * redemption error.
 */
package com.Zaltalin.newme.loyalty.rewards.view;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

import java.util.List;

public interface LoyaltyRewardsView {

    void showLoading();

    void hideLoading();

    void navigateToGetError();

    void setRewards(List<LoyaltyRewardItem> items, int totalPoints);

    void navigateToChooseReceiverReward(LoyaltyRewardItem selectedItem, MemberCode memberCode);

    void showRedeemRewardError();
}
