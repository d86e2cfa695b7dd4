/*
 * Declares the loyalty operations: action history, referrals, cheering a friend, listing reward
 * items, exchanging a reward by id or by code, and sending rewards. Each call takes an auth token
 * and a callback interface with one success method and one error method. None returns a value, so
 * results arrive only through the callback. destroy lets an implementation drop pending work.
 */
package com.Zaltalin.newme.common.api;

import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyActionHistoryDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyReferralsDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyRewardItemDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.MemberCodeDto;

import java.util.List;

public interface LoyaltyAPI {

    void getLoyaltyActionHistory(String token, GetLoyaltyActionHistoryCallback callback);

    void getLoyaltyReferrals(String token, GetListLoyaltyReferralsCallback callback);

    void cheerFriend(String token, long friendId, CheerFriendCallback callback);

    void getListLoyaltyRewardsItems(String token, long memberId, GetListLoyaltyRewardsItemsCallback callback);

    /**
     * The reward member id is an int here, while the member and friend ids in the other calls are
     * longs.
     */
    void exchangeReward(String token, int idRewardMember, ExchangeRewardCallback callback);

    void sendRewards(String token, MemberCodeDto memberCodeDto, SendRewardCallback callback);

    /**
     * Shares ExchangeRewardCallback with exchangeReward, so a handler cannot tell from the
     * callback alone which of the two calls produced a result.
     */
    void exchangeCodeReward(String token, String code, ExchangeRewardCallback callback);

    void destroy();


    public interface GetLoyaltyActionHistoryCallback {
        void getLoyaltyActionHistorySuccess(List<LoyaltyActionHistoryDto> loyaltyActionHistoryDtos);
        void getLoyaltyActionHistoryError();
    }
    public interface GetListLoyaltyReferralsCallback{
        void getListLoyaltyReferralsSuccess(List<LoyaltyReferralsDto> loyaltyReferralsDtos);
        void getListLoyaltyReferralsError();
    }
    /**
     * Success means the server recorded the cheer.
     */
    public interface CheerFriendCallback{
        void cheerFriendSuccess();
        void cheerFriendError();
    }
    public interface GetListLoyaltyRewardsItemsCallback{
        void getListLoyaltyRewardsItemsSuccess(List<LoyaltyRewardItemDto> loyaltyRewardItemDtos);
        void getListLoyaltyRewardsItemsError();
    }
    public interface ExchangeRewardCallback{
        void exchangeRewardSuccess(MemberCodeDto memberCodeDto);
        void exchangeRewardError();
    }
    public interface SendRewardCallback{
        void sendRewardSuccess(MemberCodeDto memberCodeDto);
        void sendRewardError();
    }

}
