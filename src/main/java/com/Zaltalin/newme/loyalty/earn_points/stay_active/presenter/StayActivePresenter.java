/*
 * Lifecycle and click entry points the stay-active screen calls.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active.presenter;

public interface StayActivePresenter {

    void create();

    void destroy();

    void onTrainingClick();
}
