/*
 * Loads the reward list into the view and redeems the item the user taps, acting as its own
 * callback for both interactor calls. create shows loading and starts the first fetch, and later
 * resumes fetch again. A successful redemption moves to the choose-receiver screen with the item
 * and its code. Load errors lead to an error screen after a one-second pause, while redemption
 * errors hide loading and show an error on the list.
 */
package com.Zaltalin.newme.loyalty.rewards.presenter;

import android.os.Handler;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.loyalty.rewards.model.LoyaltyRewardsInteractor;
import com.Zaltalin.newme.loyalty.rewards.view.LoyaltyRewardsView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoyaltyRewardsPresenterImpl implements LoyaltyRewardsPresenter,
        LoyaltyRewardsInteractor.GetRewardsCallback,
        LoyaltyRewardsInteractor.RedeemRewardCallback {

    private final static long ERROR_FAKE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private LoyaltyRewardsView view;
    private LoyaltyRewardsInteractor interactor;
    /**
     * False until the first resume after create, so that resume does not repeat the fetch create
     * just started.
     */
    private boolean wasResumedOnce;

    public LoyaltyRewardsPresenterImpl(LoyaltyRewardsView view,
                                       LoyaltyRewardsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.wasResumedOnce = false;
    }

    @Override
    public void create() {
        if (interactor != null && view != null) {
            view.showLoading();
            interactor.getLoyaltyRewards(this);
        }
        wasResumedOnce = false;
    }

    @Override
    public void destroy() {
        if (interactor != null) interactor.destroy();
        interactor = null;
        view = null;
    }

    @Override
    public void resume() {
        // Trace: create fetches and clears the flag; the first resume skips the fetch and sets the
        // flag; the second resume fetches again.
        if (wasResumedOnce && interactor != null) interactor.getLoyaltyRewards(this);
        wasResumedOnce = true;
    }

    @Override
    public void onRedeemItemClick(LoyaltyRewardItem item) {
        if (view != null && interactor != null) {
            view.showLoading();
            // item must not be null, since its id is read before any check.
            interactor.redeemReward(item.getId(), this);
        }
    }


    @Override
    public void onGetSuccess(List<LoyaltyRewardItem> items, int totalPoints) {
        if (view != null) {
            view.hideLoading();
            view.setRewards(items, totalPoints);
        }
    }

    @Override
    public void onGetError() {
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one. view is checked only when the runnable runs, so a destroy within
        // that second cancels the navigation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.navigateToGetError();
            }
        }, ERROR_FAKE_DELAY_MILLIS);
    }

    @Override
    public void onRedeemSuccess(LoyaltyRewardItem selectedItem, MemberCode memberCode) {
        if (view != null) view.navigateToChooseReceiverReward(selectedItem, memberCode);
    }

    @Override
    public void onRedeemError() {
        if (view != null) {
            view.hideLoading();
            view.showRedeemRewardError();
        }
    }
}
