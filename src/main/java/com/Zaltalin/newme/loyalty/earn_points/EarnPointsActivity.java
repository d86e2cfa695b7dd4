/*
 * Hosts the earn-points menu. Clicks wired by EarnPointsActivity_ViewBinding reach the onClick
 * methods, which pass them to EarnPointPresenterImpl. The presenter then calls back into one of
 * the public navigate methods to open the matching screen. The presenter is built in onCreate and
 * is given this activity.
 */
package com.Zaltalin.newme.loyalty.earn_points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.ActiveFriendsActivity;
import com.Zaltalin.newme.loyalty.earn_points.oms_recommend.OMSRecommendActivity;
import com.Zaltalin.newme.loyalty.earn_points.presenter.EarnPointPresenter;
import com.Zaltalin.newme.loyalty.earn_points.presenter.EarnPointPresenterImpl;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.StayActiveActivity;

/**
 * The "earn points" menu: three entries (the WHO activity recommendation, the weekly stay-active
 * goal and the active friends) whose clicks go through the presenter to the matching screen.
 */
public class EarnPointsActivity extends NewMeBaseToolbarTextActivity {

    private EarnPointPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EarnPointsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_earn_points;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_loyalty_points_earn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity so it can call the navigate methods below.
        presenter = new EarnPointPresenterImpl(this);
    }

    @OnClick(R.id.btn_newme_earn_points_oms_recommend)
    void onClickOMSRecommend() {
        presenter.onOMSRecommendClick();
    }

    @OnClick(R.id.btn_newme_earn_points_stay_active)
    void onClickStayActive() {
        presenter.onStayActiveClick();
    }

    @OnClick(R.id.btn_newme_earn_points_active_friends)
    void onClickActiveFriends() {
        presenter.onActiveFriendsClick();
    }

    /**
     * Public so the presenter can call it.
     */
    public void navigateToOMSRecommend() {
        OMSRecommendActivity.start(this);
        // The recommendation is a pop-up: it rises from the bottom and sinks when closed.
        overridePendingTransitionEnterPopUp();
    }

    public void navigateToStayActive() {
        // Unlike the recommendation, the stay-active and active-friends screens open with the
        // default transition.
        StayActiveActivity.start(this);
    }

    public void navigateToActiveFriends() {
        ActiveFriendsActivity.start(this);
    }
}
