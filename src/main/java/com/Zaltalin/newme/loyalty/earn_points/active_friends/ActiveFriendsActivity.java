/*
 * Lists the user's referred friends and drives the screen through ActiveFriendsPresenterImpl.
 * onCreate sets up the list and adapter, then builds the presenter with its interactor and starts
 * it. The presenter shows and hides the loading overlay, and either delivers the loaded data
 * through setData or sends the user to the failure screen. Row clicks from the adapter go back to
 * the presenter, which picks the matching navigate method. The invitation link saved by setData is
 * read later by navigateToAddFriend.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeBaseGenericTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.CheerFriendActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendData;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.presenter.ActiveFriendsPresenter;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.presenter.ActiveFriendsPresenterImpl;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.view.ActiveFriendsAdapter;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.view.ActiveFriendsView;

/**
 * The user's referred ("active") friends with their weekly progress. A friend still training
 * opens the cheer screen, a friend who reached the goal opens the generic "goal reached" screen,
 * and the last row shares the invitation link.
 */
public class ActiveFriendsActivity extends NewMeBaseToolbarTextActivity implements ActiveFriendsView,
        ActiveFriendsAdapter.ActiveFriendsAdapterListener {

    @BindView(R.id.tv_newme_active_friends_message)
    TextView tv_message;
    @BindView(R.id.rv_newme_active_friends)
    RecyclerView rv_friends;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private ActiveFriendsAdapter adapter;
    private ActiveFriendsPresenter presenter;

    /**
     * Invitation link of the last load; shared by the "add friend" row.
     */
    private String urlInvitation;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActiveFriendsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_active_friends;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_active_friends_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is ready before the presenter loads into it.
        adapter = new ActiveFriendsAdapter(this, this);
        rv_friends.setLayoutManager(new LinearLayoutManager(this));
        rv_friends.setAdapter(adapter);

        // The interactor comes from NewMeInjector; create starts the presenter once the adapter is
        // in place.
        presenter = new ActiveFriendsPresenterImpl(this, NewMeInjector.provideActiveFriendsInteractor());
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setData(ActiveFriendData data) {
        urlInvitation = data.url_invitation;
        // The message string takes the minimum weekly goal as its format argument.
        tv_message.setText(getString(R.string.newme_active_friends_message, data.minWeekGoal));
        adapter.updateModelList(data.loyaltyReferralsList);
        // updateModelList replaces the rows, and notifyDataSetChanged redraws the whole list
        // because no change to a single row is tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
    }

    @Override
    public void hideLoading() {
        NewMeLoadingFunctions.hideLoading(container_newme_loading);
    }

    @Override
    public void navigateToFriendComplete() {
        // Three fixed strings and a fixed icon are passed, so this screen looks the same for every
        // friend who reached the goal.
        NewMeBaseGenericTextActivity.start(this,
                getString(R.string.newme_progress_friend_goal_reached),
                getString(R.string.newme_active_friends_complete_row_2),
                getString(R.string.newme_loyalty_confirmation_button),
                R.drawable.newme_ic_ok_circle);
        // The pop-up transition is set right after the start call, so it applies to the screen
        // just opened.
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToFriendIncomplete(LoyaltyReferrals friend) {
        // The tapped friend's record is handed on, unlike in the goal-reached case.
        CheerFriendActivity.start(this, friend);
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToAddFriend() {
        // The invitation goes out through whatever app the user picks to share text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The invitation text has the link of the last load inserted into it.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.newme_active_friends_invite_text, urlInvitation));
        // The chooser lets the user pick the app that sends the text, with the add-friend row's
        // text as its title.
        startActivity(Intent.createChooser(share, getString(R.string.newme_add_friend_row_1)));
    }

    @Override
    public void navigateToError() {
        // The failure screen replaces this one. finish removes the list from the back stack, so
        // going back from the failure does not return here, and the pop-up transition covers the
        // switch.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void onClickFriendCompleteAdapter() {
        // Adapter callbacks only forward the click; the presenter picks which screen opens.
        presenter.onClickFriendComplete();
    }

    @Override
    public void onClickFriendIncompleteAdapter(LoyaltyReferrals friend) {
        presenter.onClickFriendIncomplete(friend);
    }

    @Override
    public void onClickAddFriendAdapter() {
        presenter.onClickAddFriend();
    }
}
