/*
 * Called by the activity: create() with the referral, onClickCheer() on each tap, destroy() at
 * teardown.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

public interface CheerFriendPresenter
{
	void create(LoyaltyReferrals loyaltyReferrals);

	void onClickCheer();

	void destroy();
}
