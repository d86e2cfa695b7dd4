/*
 * Contract for choosing the reward recipient: create stores the reward item and member code, the
 * getters return them, and exchangeCodeRewardForMe reports its outcome through
 * ExchangeCodeRewardCallback.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

public interface ChooseRecipientRewardInteractor {

    void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode);

    void destroy();

    LoyaltyRewardItem getLoyaltyRewardItem();

    MemberCode getMemberCode();

    void exchangeCodeRewardForMe(ExchangeCodeRewardCallback exchangeCodeRewardCallback);


    //Pattern Callback
    interface ExchangeCodeRewardCallback {

        void exchangeCodeRewardSuccess();

        void exchangeCodeRewardError();
    }

}
