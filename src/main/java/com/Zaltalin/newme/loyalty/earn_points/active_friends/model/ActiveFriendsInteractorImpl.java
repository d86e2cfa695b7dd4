/*
 * Fetches the user's loyalty referrals from LoyaltyRepository and wraps them in ActiveFriendData
 * with fixed goal and invitation values. Repository errors are passed on as loadError(). destroy()
 * releases both repositories, although loading only uses the loyalty one.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;
import com.Zaltalin.newme.common.repository.UserAccountRepository;

import java.util.List;

public class ActiveFriendsInteractorImpl implements ActiveFriendsInteractor
{
	private UserAccountRepository userRepository;
	private LoyaltyRepository loyaltyRepository;

	public ActiveFriendsInteractorImpl(UserAccountRepository userRepository,
			LoyaltyRepository loyaltyRepository)
	{
		this.userRepository = userRepository;
		this.loyaltyRepository = loyaltyRepository;
	}

	@Override public void destroy()
	{
		userRepository.destroy();
		loyaltyRepository.destroy();
	}

	@Override public void loadFriendList(final LoadDataActiveFriendsCallback callback)
	{
		loyaltyRepository.getLoyaltyReferrals(new LoyaltyRepository.GetLoyaltyReferralsCallback()
		{
			@Override public void getLoyaltyReferralsSuccess(List<LoyaltyReferrals> result)
			{
				// The received list is changed in place by appending one null entry, so code that
				// iterates loyaltyReferralsList meets a null last element. An empty result becomes
				// a one-element list holding null.
				result.add(null);
				// The goal and the invitation link are constants here, not values read from the
				// repository.
				callback.loadSuccess(
					new ActiveFriendData(150, result, "http://www.invite.example"));
			}

			@Override public void getLoyaltyReferralsError()
			{
				callback.loadError();
			}
		});
	}
}
