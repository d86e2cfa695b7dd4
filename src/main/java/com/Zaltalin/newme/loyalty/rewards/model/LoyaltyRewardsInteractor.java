/*
 * Asynchronous model for the rewards list: getLoyaltyRewards reports the items and the user's
 * point total, and redeemReward reports the redeemed item with its member code. Each outcome
 * arrives through the matching callback.
 */
package com.Zaltalin.newme.loyalty.rewards.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

import java.util.List;

public interface LoyaltyRewardsInteractor {

    void getLoyaltyRewards(GetRewardsCallback callback);

    void redeemReward(int id, RedeemRewardCallback callback);

    void destroy();

    interface GetRewardsCallback {
        void onGetSuccess(List<LoyaltyRewardItem> items, int totalPoints);

        void onGetError();
    }

    interface RedeemRewardCallback {
        void onRedeemSuccess(LoyaltyRewardItem selectedItem, MemberCode memberCode);

        void onRedeemError();
    }
}
