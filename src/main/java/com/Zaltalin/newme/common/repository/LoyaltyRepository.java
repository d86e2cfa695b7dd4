/*
 * Declares the loyalty operations: reading action history, referrals and reward items, cheering a
 * referred friend, and sending or exchanging rewards. Each operation returns nothing and reports
 * its outcome through its own nested callback, which has one success method and one error method.
 */
package com.Zaltalin.newme.common.repository;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;

import java.util.List;

public interface LoyaltyRepository {

    void destroy();

    void getLoyaltyActionHistory(GetLoyaltyActionHistoryCallback loyaltyActionHistoryCallback);

    void getLoyaltyReferrals(GetLoyaltyReferralsCallback loyaltyReferralsCallback);

    /**
     * The friend is passed as a LoyaltyReferrals item, the same type that
     * getLoyaltyReferralsSuccess delivers.
     */
    void cheerFriend(LoyaltyReferrals friend, CheerFriendCallback cheerFriendCallback);

    void getLoyaltyRewardItem(GetListRewardItemCallback listRewardItemCallback);

    /**
     * The outcome is reported with the MemberCode handed to sendRewardSuccess.
     */
    void sendReward(MemberCode memberCode, SendRewardCallback sendRewardCallback);

    /**
     * exchangeReward identifies the reward by a product id, while exchangeCodeReward takes a
     * MemberCode. Both report through ExchangeRewardCallback.
     */
    void exchangeReward(int fullProductId , ExchangeRewardCallback exchangeRewardCallback);

    /**
     * Redeems the member code for the user; the result arrives in ExchangeRewardCallback.
     */
    void exchangeCodeReward(MemberCode memberCode, ExchangeRewardCallback exchangeRewardCallback);

    /**
     * Shared by both exchange methods, so the success method always receives a MemberCode, even
     * when the exchange was started from a product id.
     */
    interface ExchangeRewardCallback {

        void ExchangeRewardSuccess(MemberCode memberCode);

        void ExchangeRewardError();
    }

    interface SendRewardCallback{
        void sendRewardSuccess(MemberCode memberCode);

        void sendRewardError();
    }

    /**
     * Delivers the whole action history as one list on success.
     */
    interface GetLoyaltyActionHistoryCallback{

        void onGetLoyaltyActionHistorySuccess(List<LoyaltyActionHistory> listLoyaltyActionHistory);
        void onGetError();
    }
    interface GetLoyaltyReferralsCallback {

        void getLoyaltyReferralsSuccess(List<LoyaltyReferrals> listLoyaltyReferrals);

        void getLoyaltyReferralsError();
    }

    interface CheerFriendCallback {

        void cheerFriendSuccess();

        void cheerFriendError();
    }

    interface GetListRewardItemCallback {

        void getListRewardItemSuccess(List<LoyaltyRewardItem> listRewardItem);

        void getListRewardItemError();
    }
}
