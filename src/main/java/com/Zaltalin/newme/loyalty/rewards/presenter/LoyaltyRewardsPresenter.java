/*
 * Rewards list presenter: create loads, resume reloads, item clicks redeem, destroy releases.
 */
package com.Zaltalin.newme.loyalty.rewards.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;

public interface LoyaltyRewardsPresenter {
    void create();

    void resume();

    void onRedeemItemClick(LoyaltyRewardItem itemChoose);

    void destroy();
}
