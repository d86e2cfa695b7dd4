/*
 * Loads the weekly data asynchronously and reports exactly one outcome through the callback.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active.model;

public interface StayActiveInteractor {

    void destroy();

    void loadStayActiveData(LoadStayActiveDataCallback callback);

    interface LoadStayActiveDataCallback {

        void onLoadSuccess(StayActiveData stayActiveData);

        void onLoadError();
    }
}
