/*
 * Reads stored user data synchronously, loads loyalty data asynchronously through a success or
 * error callback, and releases resources on destroy.
 */
package com.Zaltalin.newme.points_tab.model;

public interface PointsInteractor {

    UserData getUserDataFromPersistence();

    interface LoadLoyaltyDataCallback {
        void onLoadSuccess(LoyaltyData loyaltyData);
        void onLoadError();
    }
    void loadLoyaltyData(LoadLoyaltyDataCallback callback);

    void destroy();

}
