/*
 * Sits between the activity and the interactor and receives the interactor's results itself.
 * destroy() nulls both references, and each method checks them first, so calls made after teardown
 * do nothing.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model.CheerFriendInteractor;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.view.CheerFriendView;

public class CheerFriendPresenterImpl implements CheerFriendPresenter, CheerFriendInteractor
		.SendCheerCallback
{
	private CheerFriendView view;
	private CheerFriendInteractor interactor;

	public CheerFriendPresenterImpl(CheerFriendView view, CheerFriendInteractor interactor)
	{
		this.view = view;
		this.interactor = interactor;
	}

	@Override public void create(LoyaltyReferrals loyaltyReferrals)
	{
		// With a null referral neither the interactor nor the labels are touched, and no error is
		// raised.
		if (loyaltyReferrals != null && view != null && interactor != null)
		{
			interactor.create(loyaltyReferrals);
			view.setData(loyaltyReferrals);
		}
	}

	@Override public void destroy()
	{
		if (interactor != null)
			interactor.destroy();
		interactor = null;
		view = null;
	}

	@Override public void onClickCheer()
	{
		if (view != null && interactor != null)
		{
			// The loader goes up before the request so it covers the wait, and both result
			// callbacks take it down.
			view.showLoading();
			interactor.sendCheer(this);
		}
	}

	@Override public void sendCheerSucess()
	{
		// The view is null after destroy(), so a result that arrives after the activity is gone is
		// dropped.
		if (view != null)
		{
			view.hideLoading();
			view.navigateToBack();
		}
	}

	@Override public void sendCheerError()
	{
		if (view != null)
		{
			view.hideLoading();
			view.navigateToError();
		}
	}
}
