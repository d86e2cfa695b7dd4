package com.Zaltalin.newme.loyalty.earn_points.stay_active.view;

import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveData;

/**
 * View contract of the stay-active screen: it shows the weekly goal data and navigates to
 * training or to the error screen.
 */
public interface StayActiveView {

    /**
     * Receives the loaded weekly goal data to show.
     */
    void setStayActiveData(StayActiveData stayActiveData);

    void navigateToTraining();

    void navigateToError();
}
