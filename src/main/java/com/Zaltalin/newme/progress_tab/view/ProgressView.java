/*
 * Declares what the progress screen offers its caller: taking in user and progress data, moving to
 * the linked screens, and showing loading or error states.
 */
package com.Zaltalin.newme.progress_tab.view;

import com.Zaltalin.newme.progress_tab.model.ProgressData;
import com.Zaltalin.newme.progress_tab.model.UserData;

public interface ProgressView {

    void setUserData(UserData userData, boolean refresh);

    void setProgressData(ProgressData progress);

    void navigateToUserConfig();

    void navigateToPointsTab();

    void navigateToFriends();

    void navigateToTrainingConfigurationTab();

    void navigateToUpdateProfileImage();

    void navigateToWeightAndPerimeter();

    void navigateToWorkoutCalories();

    void showLoadDataError();

    void showLoading();

    void hideLoading();

}
