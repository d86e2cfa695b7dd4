package com.Zaltalin.newme.points_tab.presenter;

public interface PointsPresenter {

    /**
     * Method Executed when View is created
     */
    void create();

    /**
     * Method Executed when If the onResume event occurs on View
     */
    void resume();

    /**
     * Method Executed when destroy view
     */
    void destroy();

    /**
     * Method Executed when pull to refresh has called
     */
    void onUpdateDataSwipe();

    /**
     * Method Executed if is clicked on the button to go to earn points
     */
    void onEarnPointsClick();

    /**
     * Method Executed if is clicked on the button to go to spend points
     */
    void onSpendPointsClick();

    /**
     * Method Executed when the profile image is clicked; the implementation asks the view to open
     * the profile image update screen.
     */
    void onProfileImageClick();
}
