/*
 * Actions the progress screen forwards to its presenter: the create, resume and destroy lifecycle
 * calls, a pull-to-refresh request, and a tap on each section of the screen.
 */
package com.Zaltalin.newme.progress_tab.presenter;

public interface ProgressPresenter {
    void create();

    void resume();

    void destroy();

    void onUpdateDataSwipe();

    void onUserConfigClick();

    void onFirstTrainingClick();

    void onWeightClick();

    void onCaloriesClick();

    void onPointsClick();

    void onProfileImageClick();

    void onFriendsClick();
}
