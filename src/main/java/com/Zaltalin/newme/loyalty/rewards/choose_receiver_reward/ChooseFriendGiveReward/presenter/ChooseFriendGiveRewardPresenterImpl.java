/*
 * Sits between the friend-choice screen and its interactor. create shows the spinner, hands the
 * reward item and member code to the interactor and asks for the friend list. A friend click shows
 * the spinner again and asks the interactor to send the reward. The presenter passes itself as the
 * callback for both requests, so results return through loadSuccess/loadError and
 * sendRewardSucess/sendRewardError, which turn them into view updates or navigation. destroy drops
 * both references, and every handler checks them for null, so a callback arriving after destroy
 * does nothing.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardData;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardInteractor;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view.ChooseFriendGiveRewardView;

public class ChooseFriendGiveRewardPresenterImpl
        implements ChooseFriendGiveRewardPresenter,
        ChooseFriendGiveRewardInteractor.LoadDataFriendGiveRewardCallback,
        ChooseFriendGiveRewardInteractor.SendRewardCallback {

    private ChooseFriendGiveRewardView chooseFriendGiveRewardView;
    private ChooseFriendGiveRewardInteractor chooseFriendGiveRewardInteractor;


    public ChooseFriendGiveRewardPresenterImpl(ChooseFriendGiveRewardView chooseFriendGiveRewardView, ChooseFriendGiveRewardInteractor chooseFriendGiveRewardInteractor) {
        this.chooseFriendGiveRewardView = chooseFriendGiveRewardView;
        this.chooseFriendGiveRewardInteractor = chooseFriendGiveRewardInteractor;
    }


    @Override
    public void create(LoyaltyRewardItem loyaltyRewardItem, MemberCode memberCode){
        if ( chooseFriendGiveRewardView != null && chooseFriendGiveRewardInteractor!= null) {
            chooseFriendGiveRewardView.showLoading();

            chooseFriendGiveRewardInteractor.create(loyaltyRewardItem, memberCode);
            // create runs before loadFriendList, so the interactor already holds the item and code
            // when the list request starts.
            chooseFriendGiveRewardInteractor.loadFriendList(this);
        }
    }

    @Override
    public void destroy() {
        if (chooseFriendGiveRewardInteractor != null) {
            // The interactor is destroyed before the reference is cleared. A second destroy finds
            // it null and skips the call.
            chooseFriendGiveRewardInteractor.destroy();
        }
        this.chooseFriendGiveRewardView = null;
        this.chooseFriendGiveRewardInteractor = null;
    }

    @Override
    public void onClickFriendGiveReward(LoyaltyReferrals loyaltyReferrals) {
        if (chooseFriendGiveRewardInteractor != null && chooseFriendGiveRewardView != null) {
            chooseFriendGiveRewardView.showLoading();

            chooseFriendGiveRewardInteractor.SendReward(this, loyaltyReferrals);
        }
    }

    @Override
    public void onClickAddFriend() {
        if (chooseFriendGiveRewardView != null) {
            chooseFriendGiveRewardView.navigateToAddFriend();
        }
    }

    @Override
    public void loadSuccess(ChooseFriendGiveRewardData chooseFriendGiveRewardData) {
        if (chooseFriendGiveRewardView != null) {
            // The data is set before the spinner is hidden, so the spinner stays up until the rows
            // are in place.
            chooseFriendGiveRewardView.setData(chooseFriendGiveRewardData);
            chooseFriendGiveRewardView.hideLoading();
        }
    }

    @Override
    public void loadError() {
        if (chooseFriendGiveRewardView != null) {
            // A load failure leads to the same error screen as a failed send.
            chooseFriendGiveRewardView.navigateToError();
        }
    }

    @Override
    public void sendRewardSucess() {
        if (chooseFriendGiveRewardView != null) {
            // A successful send navigates onward first, then hides the spinner started by
            // onClickFriendGiveReward.
            chooseFriendGiveRewardView.navigateToFriendGiveReward();
            chooseFriendGiveRewardView.hideLoading();
        }
    }

    @Override
    public void sendRewardError() {
        if (chooseFriendGiveRewardView != null) {
            chooseFriendGiveRewardView.navigateToError();
        }
    }
}
