/*
 * Calls the presenter makes on the active-friends screen: loading state, loaded data, and
 * navigation to friend, add-friend or error screens.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.view;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendData;

public interface ActiveFriendsView {
    void setData(ActiveFriendData data);

    void showLoading();

    void hideLoading();

    void navigateToFriendComplete();

    void navigateToFriendIncomplete(LoyaltyReferrals friend);

    void navigateToAddFriend();

    void navigateToError();
}
