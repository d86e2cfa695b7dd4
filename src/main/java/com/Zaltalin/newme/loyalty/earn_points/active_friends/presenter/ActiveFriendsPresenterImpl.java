/*
 * Links the active-friends view to its interactor. create shows loading and asks the interactor
 * for the friend list, passing itself as the callback. The load result then either fills the view
 * or sends it to the error screen. Clicks go straight to view navigation. After destroy both
 * references are null, so every later call or late callback does nothing.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.presenter;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendData;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendsInteractor;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.view.ActiveFriendsView;

public class ActiveFriendsPresenterImpl implements ActiveFriendsPresenter,
        ActiveFriendsInteractor.LoadDataActiveFriendsCallback {
    private ActiveFriendsView view;
    private ActiveFriendsInteractor interactor;

    public ActiveFriendsPresenterImpl(ActiveFriendsView view, ActiveFriendsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        // Nothing starts unless both collaborators are present, so create after destroy does
        // nothing.
        if (interactor != null && view != null) {
            view.showLoading();
            interactor.loadFriendList(this);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null)
            interactor.destroy();
        // Clearing the view means a load result that arrives after destroy is ignored.
        interactor = null;
        view = null;
    }

    @Override
    public void onClickFriendComplete() {
        if (view != null)
            view.navigateToFriendComplete();
    }

    @Override
    public void onClickFriendIncomplete(LoyaltyReferrals friend) {
        if (view != null && friend != null) {
            view.navigateToFriendIncomplete(friend);
        }
    }

    @Override
    public void onClickAddFriend() {
        if (view != null)
            view.navigateToAddFriend();
    }

    @Override
    public void loadSuccess(ActiveFriendData data) {
        if (view != null) {
            view.setData(data);
            view.hideLoading();
        }
    }

    @Override
    public void loadError() {
        if (view != null)
            view.navigateToError();
    }
}
