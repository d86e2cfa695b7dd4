/*
 * Connects the rewards screen to its presenter. The activity builds the list and the presenter in
 * onCreate, then forwards the lifecycle (create, resume, destroy) and each redeem tap to the
 * presenter. The presenter calls back through the view methods to toggle the loading overlay, fill
 * the list, show a redeem error or move on to another screen. Every refill goes through
 * setRewards, which pushes both the point total and the items into the same adapter.
 */
package com.Zaltalin.newme.loyalty.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseRecipientRewardActivity;
import com.Zaltalin.newme.loyalty.rewards.presenter.LoyaltyRewardsPresenter;
import com.Zaltalin.newme.loyalty.rewards.presenter.LoyaltyRewardsPresenterImpl;
import com.Zaltalin.newme.loyalty.rewards.view.LoyaltyRewardsView;
import com.Zaltalin.newme.loyalty.rewards.view.RewardsAdapter;

import java.util.List;

/**
 * The rewards catalogue: the user's points and the rewards, each with a redeem button or a lock.
 * A redeemed reward goes on to the screen that chooses who receives it.
 */
public class LoyaltyRewardsActivity extends NewMeBaseToolbarTextActivity implements LoyaltyRewardsView,
        RewardsAdapter.ClickListener {

    @BindView(R.id.tv_newme_loyalty_rewards_points)
    TextView tv_points;
    @BindView(R.id.rv_newme_loyalty_rewards)
    RecyclerView rv_rewards;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    /**
     * Created once in onCreate and refilled in place by each setRewards call.
     */
    private RewardsAdapter adapter;
    private LoyaltyRewardsPresenter presenter;

    /**
     * Opens the screen with no extras, because everything it shows comes from the presenter's
     * interactor.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoyaltyRewardsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_loyalty_rewards;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_loyalty_points_spend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is both the context and the click listener, so redeem taps come back
        // through onRedeemItemClick. rv_rewards is usable here because super.onCreate has already
        // run.
        adapter = new RewardsAdapter(this, this);
        rv_rewards.setLayoutManager(new LinearLayoutManager(this));
        rv_rewards.setAdapter(adapter);

        // The adapter is attached before the presenter starts, so a setRewards callback that
        // arrives early already has a list to fill.
        presenter = new LoyaltyRewardsPresenterImpl(this, NewMeInjector.provideLoyaltyRewardsInteractor());
        presenter.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter reloads the list when the user comes back, e.g. after a redeem.
        presenter.resume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first, while the views are still bound.
        presenter.destroy();
        super.onDestroy();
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
    public void navigateToGetError() {
        // The failure screen replaces this one: finish takes the rewards screen off the back
        // stack, and the transition is overridden after finish so it applies to that switch.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_generic_load_error_message));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void setRewards(List<LoyaltyRewardItem> items, int totalPoints) {
        tv_points.setText(NumberConverter.formatNumberWithUserLocale(totalPoints));
        // The total reaches the adapter before the list, so every row bound after the notify call
        // compares against the new total.
        adapter.updateAvailablePoints(totalPoints);
        adapter.updateModelList(items);
        // Every row is rebound because both the items and the total may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToChooseReceiverReward(LoyaltyRewardItem selectedItem, MemberCode memberCode) {
        // The loading overlay stays up; the reload when the user comes back hides it.
        ChooseRecipientRewardActivity.start(this, selectedItem, memberCode);
    }

    @Override
    public void showRedeemRewardError() {
        // The snackbar attaches to the list so that it shows inside this screen.
        showSnackbarMessage(rv_rewards, R.string.newme_loyalty_rewards_redeem_error, Snackbar.LENGTH_LONG);
    }

    /**
     * Adapter taps arrive here because onCreate registered the activity as the adapter's click
     * listener.
     */
    @Override
    public void onRedeemItemClick(LoyaltyRewardItem selectedItem) {
        presenter.onRedeemItemClick(selectedItem);
    }
}
