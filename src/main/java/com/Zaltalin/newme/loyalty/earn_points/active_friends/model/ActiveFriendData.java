/*
 * Holder given to loadSuccess with the friend list, a minimum weekly goal and an invitation link
 * string. All fields are public and set by the constructor.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

import java.util.List;

public class ActiveFriendData
{
	public int minWeekGoal;
	public List<LoyaltyReferrals> loyaltyReferralsList;
	public String url_invitation;

	public ActiveFriendData(int minWeekGoal, List<LoyaltyReferrals> loyaltyReferralsList, String
			url_invitation)
	{
		this.minWeekGoal = minWeekGoal;
		this.loyaltyReferralsList = loyaltyReferralsList;
		this.url_invitation = url_invitation;
	}
}
