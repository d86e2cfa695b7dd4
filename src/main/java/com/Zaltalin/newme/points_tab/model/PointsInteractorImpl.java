/*
 * Gets the points screen's data from three repositories. User data is read synchronously from
 * stored properties and the member id. Loyalty data needs two asynchronous requests, joined by one
 * inner callback object. Each loadLoyaltyData call builds a fresh joiner, so overlapping loads
 * share no state. destroy releases the features and loyalty repositories but not the account
 * repository.
 */
package com.Zaltalin.newme.points_tab.model;

import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;
import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.List;

public class PointsInteractorImpl implements PointsInteractor {

    private final UserAccountRepository userRepository;
    private final UserFeaturesRepository userFeaturesRepository;
    private final LoyaltyRepository loyaltyRepository;

    public PointsInteractorImpl(UserAccountRepository userRepository,
                                UserFeaturesRepository userFeaturesRepository,
                                LoyaltyRepository loyaltyRepository) {
        this.userRepository = userRepository;
        this.userFeaturesRepository = userFeaturesRepository;
        this.loyaltyRepository = loyaltyRepository;
    }

    @Override
    public void destroy() {
        userFeaturesRepository.destroy();
        loyaltyRepository.destroy();
    }

    @Override
    public UserData getUserDataFromPersistence() {
        // getProperties is called once per value and must return non-null both times.
        String photo = userFeaturesRepository.getProperties().getUrlPhoto();
        int points = userFeaturesRepository.getProperties().getLoyaltyPoints();
        return UserData.builder()
                .id(userRepository.getIdMemberFromPersistence())
                .profileImage(photo)
                .loyaltyPoints(points)
                .build();
    }

    @Override
    public void loadLoyaltyData(LoadLoyaltyDataCallback callback) {
        LoadDataCallback loadDataCallback = new LoadDataCallback(callback);
        // The requests go out back to back and may answer in any order; the joiner waits until it
        // holds both results.
        userFeaturesRepository.getUserProgressGoal(loadDataCallback);
        loyaltyRepository.getLoyaltyActionHistory(loadDataCallback);
    }

    /**
     * Joins the two async loads: success is reported whenever both results are present (with the
     * stored history, then again with the server's), and the first error ends it.
     */
    private class LoadDataCallback
            implements LoyaltyRepository.GetLoyaltyActionHistoryCallback,
            UserFeaturesRepository.GetProgressGoalCallback {

        private LoadLoyaltyDataCallback callback;
        /**
         * Null until its request succeeds; a later reply overwrites the earlier value. For
         * example, the goal arrives, the stored history arrives and success is reported, then the
         * server history replaces this list and success is reported again with the same goal.
         */
        private List<LoyaltyActionHistory> entries;
        private UserProgressGoal progress;

        public LoadDataCallback(LoadLoyaltyDataCallback callback) {
            this.callback = callback;
        }

        private void onGetSuccess() {
            // Nothing is reported while either result is still missing, or after an error has
            // cleared the callback.
            if (callback != null && entries != null && progress != null) {
                callback.onLoadSuccess(new LoyaltyData(progress, entries));
                // The callback is kept: the stored history comes first and the server's follows,
                // and that one must be reported too.
            }
        }

        @Override
        public void onGetProgressSuccess(UserProgressGoal progress) {
            this.progress = progress;
            onGetSuccess();
        }

        @Override
        public void onGetLoyaltyActionHistorySuccess(List<LoyaltyActionHistory> entries) {
            this.entries = entries;
            onGetSuccess();
        }

        /**
         * Both repository interfaces declare onGetError, so this one method handles failures from
         * either request and cannot tell which of them failed.
         */
        @Override
        public void onGetError() {
            // Once an error has been reported, any later replies are ignored.
            if (callback != null) {
                callback.onLoadError();
                // Clearing the callback also stops any later success, because onGetSuccess checks
                // it first.
                callback = null;
            }
        }
    }
}
