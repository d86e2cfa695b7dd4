/*
 * Screen operations the presenter drives: one navigation per settings option, exits to the splash
 * screen or finish, and the loading and logout-error display used while logging out.
 */
package com.Zaltalin.newme.user_config.options_list.view;

public interface UserConfigView {

    void navigateToConfigUserData();

    void navigateToConfigGender();

    void navigateToConfigBirthdate();

    void navigateToConfigHeight();

    void navigateToConfigGoal();

    void navigateToConfigUnits();

    void navigateToConfigDevices();

    void navigateToFaq();

    void navigateToSplashScreen();

    void navigateToFinish();

    void showLoading();

    void hideLoading();

    void showLogoutErrorMsg();

}
