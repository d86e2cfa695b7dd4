/*
 * Connects the progress view to its interactor. On create it shows persisted user and progress
 * data at once, then starts a load whose result replaces the progress data. It serves as the load
 * callback itself, and each resume after the first refreshes only the user figures. destroy
 * releases the interactor and drops the view. Every later click or callback checks for null and
 * does nothing.
 */
package com.Zaltalin.newme.progress_tab.presenter;

import com.Zaltalin.newme.progress_tab.model.ProgressData;
import com.Zaltalin.newme.progress_tab.model.ProgressInteractor;
import com.Zaltalin.newme.progress_tab.view.ProgressView;

public class ProgressPresenterImpl implements ProgressPresenter, ProgressInteractor.LoadProgressDataCallback {
    private ProgressView view;
    private ProgressInteractor interactor;

    /**
     * Skips the refresh on the first resume, so the data just set in create is not read again.
     * From the second resume on, user data is reloaded with the flag set to true.
     */
    private boolean wasResumedOnce;


    public ProgressPresenterImpl(ProgressView view, ProgressInteractor interactor) {
        this.view = view;
        this.interactor = interactor;

        wasResumedOnce = false;
    }


    @Override
    public void create() {
        if (view != null && interactor != null) {
            // Persisted data is shown before the load starts. The initial load passes false so no
            // loading indicator appears, whereas a swipe shows one.
            view.setUserData(interactor.getUserDataFromPersistence(), false);
            view.setProgressData(interactor.getProgressDataFromStorage());

            loadData(false);
        }
    }

    @Override
    public void resume() {
        if (wasResumedOnce) {
            updateUserData();
        }
        wasResumedOnce = true;
    }

    private void updateUserData() {
        if (view != null && interactor != null) {
            view.setUserData(interactor.getUserDataFromPersistence(), true);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }


    @Override
    public void onUpdateDataSwipe() {
        loadData(true);
    }

    private void loadData(boolean fromUserSwipe) {
        if (view != null && interactor != null) {
            if (fromUserSwipe) {
                view.showLoading();
            }
            interactor.loadProgressData(this);
        }
    }

    @Override
    public void onLoadSuccess(ProgressData progressData) {
        // hideLoading runs on both success and error, including for the initial load, which never
        // showed the indicator.
        if (view != null) {
            view.hideLoading();
            view.setProgressData(progressData);
        }
    }

    @Override
    public void onLoadError() {
        if (view != null) {
            view.hideLoading();
            view.showLoadDataError();
        }
    }


    @Override
    public void onUserConfigClick() {
        if (view != null) {
            view.navigateToUserConfig();
        }
    }

    @Override
    public void onFirstTrainingClick() {
        if (view != null) {
            view.navigateToTrainingConfigurationTab();
        }
    }

    @Override
    public void onWeightClick() {
        if (view != null) {
            view.navigateToWeightAndPerimeter();
        }
    }

    @Override
    public void onCaloriesClick() {
        if (view != null) {
            view.navigateToWorkoutCalories();
        }
    }

    @Override
    public void onPointsClick() {
        if (view != null) {
            view.navigateToPointsTab();
        }
    }

    @Override
    public void onProfileImageClick() {
        if (view != null) {
            view.navigateToUpdateProfileImage();
        }
    }

    @Override
    public void onFriendsClick() {
        if (view != null) {
            view.navigateToFriends();
        }
    }
}
