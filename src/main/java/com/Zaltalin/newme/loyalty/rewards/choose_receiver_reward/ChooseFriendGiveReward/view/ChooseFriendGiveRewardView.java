/*
 * Screen operations the presenter drives: three navigation targets, filling the friend list with
 * loaded data, and showing or hiding a loading indicator.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view;

import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardData;

public interface ChooseFriendGiveRewardView {

    void navigateToError();

    void navigateToFriendGiveReward();

    void navigateToAddFriend();

    void setData(ChooseFriendGiveRewardData friendGiveRewardData);

    void showLoading();

    void hideLoading();
}
