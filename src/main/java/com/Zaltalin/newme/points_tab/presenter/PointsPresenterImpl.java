/*
 * Drives the points screen: on create it shows the user data kept in persistence and starts a
 * loyalty load without the loading indicator, later resumes show persisted user data again, and a
 * swipe shows the loading indicator before loading. It passes itself as the load callback, so
 * results come back through onLoadSuccess and onLoadError, which hide loading and pass on the data
 * or the error. After destroy both references are null and every entry point checks them, so late
 * callbacks and clicks do nothing.
 */
package com.Zaltalin.newme.points_tab.presenter;

import com.Zaltalin.newme.points_tab.model.LoyaltyData;
import com.Zaltalin.newme.points_tab.model.PointsInteractor;
import com.Zaltalin.newme.points_tab.view.PointsView;

public class PointsPresenterImpl implements PointsPresenter, PointsInteractor.LoadLoyaltyDataCallback {

    private PointsView view;
    private PointsInteractor interactor;
    /**
     * The first resume follows create, which already pushed persisted user data, so only later
     * resumes refresh it.
     */
    private boolean wasResumedOnce;

    public PointsPresenterImpl(PointsView view, PointsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        wasResumedOnce = false;
    }

    @Override
    public void create() {
        updateDataFromPersistence();
        loadData(false);
    }

    @Override
    public void resume() {
        if(wasResumedOnce){
            updateDataFromPersistence();
        }
        wasResumedOnce = true;
    }

    private void updateDataFromPersistence() {
        if (view!=null && interactor!=null){
            view.setUserData(interactor.getUserDataFromPersistence());
        }
    }

    @Override
    public void destroy() {
        if (interactor!=null){
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onUpdateDataSwipe() {
        loadData(true);
    }

    @Override
    public void onEarnPointsClick() {
        if (view!=null) view.navigateToLoyaltyEarnPoints();
    }

    @Override
    public void onSpendPointsClick() {
        if (view!=null) view.navigateToLoyaltyRewards();
    }

    @Override
    public void onProfileImageClick() {
        if (view!=null) view.navigateToUpdateProfileImage();
    }

    private void loadData(boolean showLoading) {
        if (view != null && interactor != null) {
            if (showLoading) view.showLoading();
            interactor.loadLoyaltyData(this);
        }
    }

    @Override
    public void onLoadSuccess(LoyaltyData loyaltyData) {
        if (view != null) {
            view.hideLoading();
            view.setLoyaltyData(loyaltyData);
        }
    }

    @Override
    public void onLoadError() {
        if (view != null) {
            view.hideLoading();
            view.showLoadDataError();
        }
    }
}
