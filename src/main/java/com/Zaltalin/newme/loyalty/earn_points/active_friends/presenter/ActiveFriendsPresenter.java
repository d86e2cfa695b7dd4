/*
 * Declares the user actions and lifecycle calls that the active-friends screen passes to its
 * presenter.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;

public interface ActiveFriendsPresenter {
    void create();

    void destroy();

    void onClickFriendComplete();

    void onClickFriendIncomplete(LoyaltyReferrals friend);

    void onClickAddFriend();
}
