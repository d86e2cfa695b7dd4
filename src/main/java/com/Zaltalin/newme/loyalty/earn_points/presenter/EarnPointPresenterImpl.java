/*
 * Forwards each earn-points click to the matching navigation method on the activity, so the
 * activity only reports clicks and decides nothing itself.
 */
package com.Zaltalin.newme.loyalty.earn_points.presenter;

import com.Zaltalin.newme.loyalty.earn_points.EarnPointsActivity;

public class EarnPointPresenterImpl implements EarnPointPresenter {

    private EarnPointsActivity view;

    public EarnPointPresenterImpl(EarnPointsActivity view) {
        this.view = view;
    }

    @Override
    public void onOMSRecommendClick() {
        // A presenter built with a null view drops every click instead of throwing.
        if (view != null) {
            view.navigateToOMSRecommend();
        }
    }

    @Override
    public void onStayActiveClick() {
        if (view != null) {
            view.navigateToStayActive();
        }
    }

    @Override
    public void onActiveFriendsClick() {
        if (view != null) {
            view.navigateToActiveFriends();
        }
    }
}
