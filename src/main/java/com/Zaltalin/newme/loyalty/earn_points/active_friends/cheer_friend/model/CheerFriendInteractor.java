/*
 * Model contract for cheering a friend: create() supplies the referral that a later sendCheer()
 * sends, and the outcome comes back through SendCheerCallback.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

public interface CheerFriendInteractor
{
	void create(LoyaltyReferrals loyaltyReferrals);

	void sendCheer(SendCheerCallback sendCheerCallback);

	void destroy();

	interface SendCheerCallback
	{
		void sendCheerSucess();

		void sendCheerError();
	}
}
