package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model;

import android.os.Handler;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

public class CheerFriendInteractorImpl implements CheerFriendInteractor
{
	private LoyaltyReferrals loyaltyReferrals;

	@Override public void create(LoyaltyReferrals loyaltyReferrals)
	{
		this.loyaltyReferrals = loyaltyReferrals;
	}

	@Override public void sendCheer(final SendCheerCallback callback)
	{
		// The Handler binds to the calling thread's looper, so sendCheer must be called from a
		// looper thread. This implementation always reports success after 2000 ms and never calls
		// sendCheerError.
		new Handler().postDelayed(new Runnable()
		{
			@Override public void run()
			{
				callback.sendCheerSucess();
			}
		}, 2000);
	}

	@Override public void destroy()
	{

	}
}
