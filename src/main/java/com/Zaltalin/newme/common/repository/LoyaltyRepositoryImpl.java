/*
 * Connects the loyalty features to a remote loyalty API. Each operation reads the signed-in user's
 * JWT from UserPersistence and calls the API with an anonymous adapter callback. Any DTOs that
 * come back are converted to domain objects by the injected mappers, and success or error is
 * passed on to the caller's callback. Only the action history is also kept locally: stored entries
 * are delivered first, and each successful fetch replaces them. Every operation except destroy
 * expects userPersistence.getUser() to return a user, because its result is dereferenced without a
 * check.
 */
package com.Zaltalin.newme.common.repository;

import com.Zaltalin.newme.common.api.LoyaltyAPI;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyActionHistoryServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyReferralsServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyRewardItemServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.MemberCodeServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyActionHistoryDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyReferralsDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyRewardItemDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.MemberCodeDto;
import com.Zaltalin.newme.common.repository.persistence.LoyaltyPersistence;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;

import java.util.List;

public class LoyaltyRepositoryImpl implements LoyaltyRepository
{
    /**
     * Remote endpoint for every loyalty operation; destroy() only releases this field.
     */
    private LoyaltyAPI                                   api;
    private UserPersistence                              userPersistence;
    private LoyaltyPersistence                           loyaltyPersistence;
    private LoyaltyActionHistoryServerToDomainMapper     loyaltyActionHistoryServerToDomainMapper;
    private LoyaltyReferralsServerToDomainMapper         loyaltyReferralsMapper;
    private LoyaltyRewardItemServerToDomainMapper        loyaltyRewardItemServerToDomainMapper;
    private MemberCodeServerToDomainMapper               memberCodeMapper;

    public LoyaltyRepositoryImpl(
            UserPersistence userPersistence, LoyaltyPersistence loyaltyPersistence,
            LoyaltyReferralsServerToDomainMapper loyaltyReferralsMapper,
            LoyaltyActionHistoryServerToDomainMapper loyaltyActionHistoryServerToDomainMapper,
            LoyaltyRewardItemServerToDomainMapper loyaltyRewardItemServerToDomainMapper,
            MemberCodeServerToDomainMapper memberCodeMapper, LoyaltyAPI api)
    {
        this.api = api;
        this.userPersistence = userPersistence;
        this.loyaltyPersistence = loyaltyPersistence;
        this.loyaltyActionHistoryServerToDomainMapper = loyaltyActionHistoryServerToDomainMapper;
        this.loyaltyReferralsMapper = loyaltyReferralsMapper;
        this.loyaltyRewardItemServerToDomainMapper = loyaltyRewardItemServerToDomainMapper;
        this.memberCodeMapper = memberCodeMapper;
    }

    @Override
    public void destroy() { api.destroy(); }


    @Override
    public void getLoyaltyActionHistory(final GetLoyaltyActionHistoryCallback callback)
    {
        // Stored entries are delivered before the request goes out, so the caller can be called
        // twice: once with cached data and again with the server's list. An empty cache is
        // skipped, so no empty success comes before the network answer.
        final List<LoyaltyActionHistory> data = loyaltyPersistence.getLoyaltyActionHistory();
        if (!data.isEmpty())
            callback.onGetLoyaltyActionHistorySuccess(data);

        // Requires a stored user because getUser() is dereferenced directly; its JWT authenticates
        // the request.
        api.getLoyaltyActionHistory(userPersistence.getUser().getJwt(), new LoyaltyAPI.GetLoyaltyActionHistoryCallback()
        {
            @Override
            public void getLoyaltyActionHistorySuccess(List<LoyaltyActionHistoryDto> dtoData)
            {
                List<LoyaltyActionHistory> domainData = loyaltyActionHistoryServerToDomainMapper.map(dtoData);
                // The stored list is replaced before the caller is notified, so a later call's
                // first, cached delivery already shows this result.
                loyaltyPersistence.replaceLoyaltyActionHistory(domainData);
                callback.onGetLoyaltyActionHistorySuccess(domainData);
            }

            @Override
            public void getLoyaltyActionHistoryError() { callback.onGetError(); }
        });
    }


    @Override
    public void getLoyaltyReferrals(final LoyaltyRepository.GetLoyaltyReferralsCallback callback)
    {
        // Referrals are not cached: nothing is read from or written to LoyaltyPersistence, and
        // each call waits for the server.
        api.getLoyaltyReferrals(userPersistence.getUser().getJwt(), new LoyaltyAPI.GetListLoyaltyReferralsCallback()
        {
            @Override
            public void getListLoyaltyReferralsSuccess(List<LoyaltyReferralsDto> loyaltyReferralsDtos)
            {
                callback.getLoyaltyReferralsSuccess(loyaltyReferralsMapper.map(loyaltyReferralsDtos));
            }

            @Override
            public void getListLoyaltyReferralsError()
            {
                callback.getLoyaltyReferralsError();
            }
        });
    }

    /**
     * Sends a cheer to one of the member's referred friends, by the friend's id.
     */
    @Override
    public void cheerFriend(LoyaltyReferrals friend, final CheerFriendCallback callback)
    {
        // Only the friend's id leaves the device, so friend must be non-null; the API's outcome is
        // relayed without any data.
        api.cheerFriend(userPersistence.getUser().getJwt(), friend.getId(), new LoyaltyAPI.CheerFriendCallback()
        {
            @Override
            public void cheerFriendSuccess()
            {
                callback.cheerFriendSuccess();
            }

            @Override
            public void cheerFriendError()
            {
                callback.cheerFriendError();
            }
        });
    }

    @Override
    public void getLoyaltyRewardItem(final GetListRewardItemCallback callback)
    {
        // Unlike the other calls, this one also sends the user's id along with the JWT, and it
        // reads getUser() once for each value.
        api.getListLoyaltyRewardsItems(userPersistence.getUser().getJwt(), userPersistence.getUser().getId(), new LoyaltyAPI.GetListLoyaltyRewardsItemsCallback()
        {
            @Override
            public void getListLoyaltyRewardsItemsSuccess(List<LoyaltyRewardItemDto> loyaltyRewardItemOptionDtos)
            {
                callback.getListRewardItemSuccess(loyaltyRewardItemServerToDomainMapper.map(loyaltyRewardItemOptionDtos));
            }

            @Override
            public void getListLoyaltyRewardsItemsError()
            {
                callback.getListRewardItemError();
            }
        });
    }

    @Override
    public void exchangeReward(final int id, final ExchangeRewardCallback callback)
    {
        // The id selects the reward to exchange. On success the server returns a member code,
        // which is mapped to the domain MemberCode for the caller.
        api.exchangeReward(userPersistence.getUser().getJwt(), id, new LoyaltyAPI.ExchangeRewardCallback()
        {
            @Override
            public void exchangeRewardSuccess(MemberCodeDto memberCodeDto)
            {
                callback.ExchangeRewardSuccess(memberCodeMapper.map(memberCodeDto));
            }

            @Override
            public void exchangeRewardError()
            {
                callback.ExchangeRewardError();
            }
        });
    }

    /**
     * Redeems the code for the user; the caller gets the server's version of the code.
     */
    @Override
    public void exchangeCodeReward(MemberCode memberCode, final ExchangeRewardCallback callback)
    {
        // Only the code string of memberCode is sent. The API's ExchangeRewardCallback is reused,
        // so this flow and exchangeReward report through the same caller callback type and mapper.
        api.exchangeCodeReward(userPersistence.getUser().getJwt(), memberCode.getCode(), new LoyaltyAPI.ExchangeRewardCallback()
        {
            @Override
            public void exchangeRewardSuccess(MemberCodeDto memberCodeDto)
            {
                callback.ExchangeRewardSuccess(memberCodeMapper.map(memberCodeDto));
            }

            @Override
            public void exchangeRewardError()
            {
                callback.ExchangeRewardError();
            }
        });
    }

    @Override
    public void sendReward(MemberCode memberCode, final SendRewardCallback callback)
    {
        // The whole domain code is converted back to a DTO with memberCodeMapper.reverse before
        // sending, and the DTO the server returns is mapped forward again.
        api.sendRewards(userPersistence.getUser().getJwt(), memberCodeMapper.reverse(memberCode), new LoyaltyAPI.SendRewardCallback()
        {
            @Override
            public void sendRewardSuccess(MemberCodeDto memberCodeDto)
            {
                callback.sendRewardSuccess(memberCodeMapper.map(memberCodeDto));
            }

            @Override
            public void sendRewardError()
            {
                callback.sendRewardError();
            }
        });
    }
}
