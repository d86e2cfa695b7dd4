/*
 * Declares the three click events of the earn-points screen, one per earning option.
 */
package com.Zaltalin.newme.loyalty.earn_points.presenter;

public interface EarnPointPresenter {

    void onOMSRecommendClick();

    void onStayActiveClick();

    void onActiveFriendsClick();
}
