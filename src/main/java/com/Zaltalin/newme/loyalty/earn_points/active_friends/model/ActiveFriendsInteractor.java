/*
 * Loads the active-friends data and reports it through LoadDataActiveFriendsCallback; destroy()
 * releases resources.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.model;

public interface ActiveFriendsInteractor
{
	void loadFriendList(LoadDataActiveFriendsCallback loadDataActiveFriendsCallback);

	void destroy();

	interface LoadDataActiveFriendsCallback
	{
		void loadSuccess(ActiveFriendData activeFriendData);

		void loadError();
	}
}
