/*
 * Keeps the referral passed to create() and forwards it to LoyaltyRepository.cheerFriend. The
 * repository's success and error callbacks are turned into SendCheerCallback calls. create() has
 * to run before sendCheer(), otherwise cheerFriend receives null.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;

public class CheerFriendInteractorImpl implements CheerFriendInteractor
{
	private final LoyaltyRepository loyaltyRepository;
	private LoyaltyReferrals loyaltyReferrals;

	public CheerFriendInteractorImpl(LoyaltyRepository loyaltyRepository)
	{
		this.loyaltyRepository = loyaltyRepository;
	}

	@Override public void create(LoyaltyReferrals loyaltyReferrals)
	{
		this.loyaltyReferrals = loyaltyReferrals;
	}

	/**
	 * No thread switching happens here, so the callback runs on whatever thread the repository
	 * uses to report.
	 */
	@Override public void sendCheer(final SendCheerCallback callback)
	{
		loyaltyRepository.cheerFriend(loyaltyReferrals, new LoyaltyRepository.CheerFriendCallback()
		{
			@Override public void cheerFriendSuccess()
			{
				callback.sendCheerSucess();
			}

			@Override public void cheerFriendError()
			{
				callback.sendCheerError();
			}
		});
	}

	@Override public void destroy()
	{
		loyaltyRepository.destroy();
	}
}
