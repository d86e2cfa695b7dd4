package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

/**
 * Holds the reward and its code while the user picks a friend, loads the friends and sends the
 * code to the chosen one. Results arrive through the nested callbacks.
 */
public interface ChooseFriendGiveRewardInteractor {

    /**
     * Stores the reward and the code that later loads and sends use.
     */
    void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode);

    /**
     * Releases the repository that loads and sends go through.
     */
    void destroy();

    /**
     * On success, the data carries the reward stored by create.
     */
    void loadFriendList(LoadDataFriendGiveRewardCallback callback);

    /**
     * Gives the stored code to the friend.
     */
    void SendReward(SendRewardCallback callback, LoyaltyReferrals friend);

    interface LoadDataFriendGiveRewardCallback {

        void loadSuccess(ChooseFriendGiveRewardData chooseFriendGiveRewardData);

        void loadError();
    }

    interface SendRewardCallback {

        void sendRewardSucess();

        void sendRewardError();
    }
}
