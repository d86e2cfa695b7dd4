package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;

import java.util.List;

/**
 * Result of loading the friend picker: the reward being given and the friends who can receive it.
 * The list ends with a null entry, drawn as the "add friend" row.
 */
public class ChooseFriendGiveRewardData {

    /**
     * May be null; the activity then leaves the reward name untouched.
     */
    public LoyaltyRewardItem loyaltyRewardItem;
    /**
     * After a successful load this list is never empty: it always ends with the null "add friend"
     * entry.
     */
    public List<LoyaltyReferrals> loyaltyReferralsList;

    public ChooseFriendGiveRewardData(LoyaltyRewardItem loyaltyRewardItem,
                                      List<LoyaltyReferrals> loyaltyReferralsList) {
        this.loyaltyRewardItem = loyaltyRewardItem;
        this.loyaltyReferralsList = loyaltyReferralsList;
    }
}
