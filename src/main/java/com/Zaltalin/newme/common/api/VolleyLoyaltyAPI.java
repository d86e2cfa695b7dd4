/*
 * Implements the loyalty operations on top of NewMeAPI. Each method issues one request with an
 * anonymous Gson callback that converts the raw response into the LoyaltyAPI callback shape. Array
 * responses become lists, either wrapped directly with Arrays.asList or, for action history,
 * filtered into a new ArrayList. Each request kind has its own tag, and all tags share one random
 * suffix drawn in the constructor, so destroy can cancel this instance's requests by tag. Error
 * details are discarded, and callers see only an error method.
 */
package com.Zaltalin.newme.common.api;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyActionHistoryDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyReferralsDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyRewardItemDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.MemberCodeDto;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class VolleyLoyaltyAPI implements LoyaltyAPI {

    private NewMeAPI api;
    private final String getLoyaltyReferralsTag;
    private final String postCheerFriendTag;
    private final String getLoyaltyActionHistoryTag;
    private final String getListUserRewardsExchangeTag;
    private final String postExchangeRewardTag;
    private final String getLoyaltyRewardItemTag;
    private final String postExchangeCodeRewardTag;
    private final String postSendRewardTag;

    public VolleyLoyaltyAPI(NewMeAPI api) {
        this.api = api;
        // One suffix from 100 to 100000 is shared by every tag of this instance; a draw of 4242
        // gives newme_post_cheer_friend_4242 and newme_post_send_reward_4242.
        int idTag = new Random().nextInt(99901) + 100;

        this.getLoyaltyReferralsTag = "newme_loyalty_referrals_" + idTag;
        this.postCheerFriendTag = "newme_post_cheer_friend_" + idTag;
        this.getLoyaltyActionHistoryTag = "newme_loyalty_action_history_" + idTag;
        this.getListUserRewardsExchangeTag = "newme_get_list_user_rewards_exchange_" + idTag;
        this.postExchangeRewardTag = "newme_post_exchange_reward_" + idTag;
        this.getLoyaltyRewardItemTag = "newme_get_loyalty_reward_item_" + idTag;
        this.postExchangeCodeRewardTag = "newme_post_exchange_code_reward_" + idTag;
        this.postSendRewardTag = "newme_post_send_reward_" + idTag;

    }


    @Override
    public void destroy() {
        // Cancels this instance's tags one after another through NewMeAPI; each tag is
        // independent, so the order of the cancels does not matter.
        api.cancelPendingRequests(getLoyaltyReferralsTag);
        api.cancelPendingRequests(postCheerFriendTag);
        api.cancelPendingRequests(getLoyaltyActionHistoryTag);
        api.cancelPendingRequests(getListUserRewardsExchangeTag);
        api.cancelPendingRequests(getLoyaltyRewardItemTag);
        api.cancelPendingRequests(postExchangeRewardTag);
        api.cancelPendingRequests(postExchangeCodeRewardTag);
        // Every tag is cancelled, including the one no method uses.
        api.cancelPendingRequests(postSendRewardTag);
    }

    @Override
    public void getLoyaltyActionHistory(String jwt, final GetLoyaltyActionHistoryCallback callback) {
        api.doGetLoyaltyActionHistory(jwt, new GsonVolleyRequestProxy.IGsonRequestCallback<LoyaltyActionHistoryDto[]>() {
            @Override
            public void onRequestSuccess(LoyaltyActionHistoryDto[] loyaltyActionHistoryDtos, String s) {
                // Builds a new mutable list instead of wrapping the array, because only some
                // entries are kept.
                List<LoyaltyActionHistoryDto> loyaltyActionHistorysDto = new ArrayList<>();
                for (LoyaltyActionHistoryDto localDto : loyaltyActionHistoryDtos) {
                    // Keeps only entries whose action id is 7 or 8, in server order. Ids [3, 7, 8,
                    // 7] yield three entries, and a response with none of these ids yields an
                    // empty list that is still reported as success.
                    if (localDto.getIdAction() == 7 || localDto.getIdAction() == 8) {
                        loyaltyActionHistorysDto.add(localDto);
                    }
                }

                callback.getLoyaltyActionHistorySuccess(loyaltyActionHistorysDto);
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                // Both the VolleyError and the exception are ignored, so the caller gets only the
                // error signal.
                callback.getLoyaltyActionHistoryError();
            }
        }, getLoyaltyActionHistoryTag);
    }

    @Override
    public void getLoyaltyReferrals(String jwt, final GetListLoyaltyReferralsCallback callback) {
        api.doGetLoyaltyReferrals(jwt, new GsonVolleyRequestProxy.IGsonRequestCallback<LoyaltyReferralsDto[]>() {
            @Override
            public void onRequestSuccess(LoyaltyReferralsDto[] loyaltyReferralsDtos, String s) {
                // Arrays.asList wraps the array without copying, so the list is fixed-size: add or
                // remove on it throws UnsupportedOperationException, while set writes through to
                // the array.
                callback.getListLoyaltyReferralsSuccess(Arrays.asList(loyaltyReferralsDtos));
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.getListLoyaltyReferralsError();
            }
        }, getLoyaltyReferralsTag);

    }

    @Override
    public void cheerFriend(String auth, long friendId, final CheerFriendCallback callback) {
        // The response type is Void and its value is ignored, so only the fact of success is
        // passed on.
        api.doPostCheerFriend(auth, friendId, new GsonVolleyRequestProxy.IGsonRequestCallback<Void>() {
            @Override
            public void onRequestSuccess(Void response, String s) {
                callback.cheerFriendSuccess();
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.cheerFriendError();
            }
        }, postCheerFriendTag);
    }

    @Override
    public void getListLoyaltyRewardsItems(String jwt, long idMember, final GetListLoyaltyRewardsItemsCallback callback) {
        // The member id goes into the request along with the token, and the request runs under the
        // reward-item tag.
        api.doGetListRewardsItems(jwt, idMember, new GsonVolleyRequestProxy.IGsonRequestCallback<LoyaltyRewardItemDto[]>() {
            @Override
            public void onRequestSuccess(LoyaltyRewardItemDto[] loyaltyRewardItemDtos, String s) {
                // Returns the same kind of fixed-size Arrays.asList view as the referrals list.
                callback.getListLoyaltyRewardsItemsSuccess(Arrays.asList(loyaltyRewardItemDtos));
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.getListLoyaltyRewardsItemsError();
            }
        }, getLoyaltyRewardItemTag);

    }

    @Override
    public void exchangeReward(String auth, int idRewardMember, final ExchangeRewardCallback callback) {
        // Success hands back the MemberCodeDto from the response, and exchangeCodeReward reports
        // through the same callback type.
        api.doPostExchangeReward(auth, idRewardMember, new GsonVolleyRequestProxy.IGsonRequestCallback<MemberCodeDto>() {
            @Override
            public void onRequestSuccess(MemberCodeDto memberCodeDto, String s) {
                callback.exchangeRewardSuccess(memberCodeDto);
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.exchangeRewardError();
            }
        }, postExchangeRewardTag);
    }


    @Override
    public void sendRewards(String jwt, MemberCodeDto memberCodeDto, final SendRewardCallback callback) {
        // The success parameter shadows the outer memberCodeDto, so the callback receives the DTO
        // from the response rather than the one that was sent.
        api.doPostSendReward(jwt, memberCodeDto, new GsonVolleyRequestProxy.IGsonRequestCallback<MemberCodeDto>() {
            @Override
            public void onRequestSuccess(MemberCodeDto memberCodeDto, String s) {
                callback.sendRewardSuccess(memberCodeDto);
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.sendRewardError();
            }
        }, postSendRewardTag);

    }

    @Override
    public void exchangeCodeReward(String auth, String code, final ExchangeRewardCallback callback) {
        // A code string takes the place of the numeric id, but success and error go to the same
        // ExchangeRewardCallback methods as in exchangeReward.
        api.doPostExchangeCodeReward(auth, code, new GsonVolleyRequestProxy.IGsonRequestCallback<MemberCodeDto>() {
            @Override
            public void onRequestSuccess(MemberCodeDto memberCodeDto, String s) {
                callback.exchangeRewardSuccess(memberCodeDto);
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String s) {
                callback.exchangeRewardError();
            }
        }, postExchangeCodeRewardTag);
    }
}
