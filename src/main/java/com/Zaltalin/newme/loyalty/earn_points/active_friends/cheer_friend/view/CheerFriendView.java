/*
 * Operations the presenter drives on the screen: fill in the data, toggle the loader, and leave on
 * success or error.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.view;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

public interface CheerFriendView
{
	void setData(LoyaltyReferrals loyaltyReferrals);

	void navigateToBack();

	void navigateToError();

	void showLoading();

	void hideLoading();
}
