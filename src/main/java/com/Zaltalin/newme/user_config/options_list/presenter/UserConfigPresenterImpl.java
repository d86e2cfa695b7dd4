/*
 * Turns taps in the user settings option list into view navigation, and runs logout in the
 * background through LogoutTask. Option ids are string resource ids matched against each option's
 * label resource. The logout id starts the task instead of navigating. The view reference is
 * dropped on destroy, so task callbacks that arrive later check it for null before touching the
 * screen.
 */
package com.Zaltalin.newme.user_config.options_list.presenter;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.user_config.options_list.model.LogoutTask;
import com.Zaltalin.newme.user_config.options_list.view.UserConfigView;

public class UserConfigPresenterImpl implements UserConfigPresenter {

    private UserConfigView view;
    /**
     * Set while logout runs, so back is blocked until a logout error clears it.
     */
    private boolean loggingOut = false;

    public UserConfigPresenterImpl(UserConfigView view) {
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // Releases the view so a pending LogoutTask callback neither holds nor updates a finished
        // screen; both callbacks below check for null for this reason.
        this.view = null;
    }

    @Override
    public void onOptionClick(int optionId) {
        // An id that matches none of the cases does nothing.
        switch (optionId) {
            case R.string.newme_user_config_data_option:
                view.navigateToConfigUserData();
                break;
            case R.string.newme_user_config_gender_option:
                view.navigateToConfigGender();
                break;
            case R.string.newme_user_config_birthdate_option:
                view.navigateToConfigBirthdate();
                break;
            case R.string.newme_user_config_height_option:
                view.navigateToConfigHeight();
                break;
            case R.string.newme_user_config_goal_option:
                view.navigateToConfigGoal();
                break;
            case R.string.newme_user_config_units_option:
                view.navigateToConfigUnits();
                break;
            case R.string.newme_user_config_devices_option:
                view.navigateToConfigDevices();
                break;
            case R.string.newme_user_config_faq_option:
                view.navigateToFaq();
                break;
            case R.string.newme_user_config_logout_option:
                launchLogoutProcess();
                break;
        }
    }

    @Override
    public void onBackClick() {
        if (!loggingOut) {
            view.navigateToFinish();
        }

    }

    private void launchLogoutProcess() {
        loggingOut = true;
        // On success the loading state stays up, because the screen moves on to the splash screen;
        // only the error path hides it.
        view.showLoading();
        new LogoutTask(true, new LogoutTask.LogoutCallback() {
            @Override
            public void onLogoutFinish() {
                // On success loggingOut stays true, so back stays blocked until the screen is
                // left.
                if (view != null) {
                    view.navigateToSplashScreen();
                }
            }

            @Override
            public void onLogoutError() {
                // Cleared before the null check so the flag resets even if the view is already
                // gone.
                loggingOut = false;
                if (view != null) {
                    view.hideLoading();
                    view.showLogoutErrorMsg();
                }
            }
        }).execute();
    }
}
