package com.Zaltalin.newme.points_tab.view;

import com.Zaltalin.newme.points_tab.model.LoyaltyData;
import com.Zaltalin.newme.points_tab.model.UserData;

/**
 * Screen contract the presenter drives; every call comes from the presenter, which checks the view
 * for null first.
 */
public interface PointsView {

    /**
     * Method Executed when have to show loading data process to user
     */
    void showLoading();

    /**
     * Method Executed when have to hide loading data process to user
     */
    void hideLoading();

    /**
     * Called on create and on each resume after the first, with data read from persistence.
     */
    void setUserData(UserData userData);

    /**
     * Called with the result of a successful load, after hideLoading.
     */
    void setLoyaltyData(LoyaltyData loyaltyData);

    /**
     * Method Executed when have to show error to user process
     */
    void showLoadDataError();

    /**
     * Method Executed when have to navigate to loyalty earn points option to user
     */
    void navigateToLoyaltyEarnPoints();

    /**
     * Method Executed when have to navigate to loyalty rewards option to user
     */
    void navigateToLoyaltyRewards();

    /**
     * Method Executed when have to navigate to the profile image update option to user.
     */
    void navigateToUpdateProfileImage();
}
