/*
 * Builds the progress screen's data from a shared repository. Profile figures are read
 * synchronously and formatted for display. Goal and history come either straight from storage or
 * from two asynchronous repository requests merged into one result. loadProgressData makes one
 * collector that receives both repository callbacks and reports to the caller once both values
 * have arrived, or on the first error. destroy passes straight through to the repository.
 */
package com.Zaltalin.newme.progress_tab.model;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import java.util.List;

public class ProgressInteractorImpl implements ProgressInteractor {
    private final UserFeaturesRepository repository;


    public ProgressInteractorImpl(UserFeaturesRepository repository) {
        this.repository = repository;
    }


    @Override
    public void destroy() {
        repository.destroy();
    }


    @Override
    public UserData getUserDataFromPersistence() {
        UserFeaturesRepository.UserPropertiesRepository userProperties = repository.getProperties();

        // The first and last name are joined with one space. A null part becomes the text "null"
        // through Java string concatenation.
        String fullName = userProperties.getName() + " " + userProperties.getLastName();
        String profileImageUrl = userProperties.getUrlPhoto();

        // Weight is stored in grams and converted to kilograms first, so every branch below starts
        // from the same value.
        double weightInKg = NewMeUnitsFunctions.gramsToKilograms(userProperties.getWeightInGrams());
        String weightUnit;
        int weightValue;
        // Judged by the label each branch uses, unit code 222 shows pounds and 223 shows stones,
        // and any other code falls back to kilograms. Values are rounded with Math.round, so 72.5
        // kg shows as 73 and 72.4 kg as 72.
        switch (userProperties.getSelectedWeightUnit()) {
            case 222:
                weightUnit = NewMeApp.CONTEXT.getString(R.string.newme_unit_pounds_short);
                weightValue = (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(weightInKg));
                break;

            case 223:
                weightUnit = NewMeApp.CONTEXT.getString(R.string.newme_unit_stones_short);
                weightValue = (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(weightInKg));
                break;

            default:
                weightUnit = NewMeApp.CONTEXT.getString(R.string.newme_unit_kilograms_short);
                weightValue = (int) Math.round(weightInKg);
        }

        int workoutCalories = userProperties.getCalories();
        int loyaltyPoints = userProperties.getLoyaltyPoints();

        int friendsCount = userProperties.getCountRefered();

        return UserData.builder()
                .fullName(fullName)
                .weightValue(weightValue)
                .weightUnit(weightUnit)
                .kilocalories(workoutCalories)
                .loyaltyPoints(loyaltyPoints)
                .friendsCount(friendsCount)
                .profileImage(profileImageUrl)
                .build();
    }

    @Override
    public ProgressData getProgressDataFromStorage() {
        return new ProgressData(
                repository.getUserProgressGoalFromStorage(),
                repository.getProgressHistoryFromStorage());
    }


    @Override
    public void loadProgressData(LoadProgressDataCallback callback) {
        // One collector serves both requests so it can tell when both parts are present. The
        // requests are issued back to back without waiting, and the collector accepts their
        // answers in either order.
        LoadDataCallback parentCallback = new LoadDataCallback(callback);
        repository.getProgressHistory(parentCallback);
        repository.getUserProgressGoal(parentCallback);
    }


    /**
     * Stores the history and goal answers in its fields and forwards one result to the outer
     * callback. Clearing the callback after the first report makes it fire at most once. Any later
     * success or error after completion is ignored.
     */
    private class LoadDataCallback implements UserFeaturesRepository.GetProgressHistoryCallback,
            UserFeaturesRepository.GetProgressGoalCallback {
        private List<ActionHistoryEntry> entries;
        private UserProgressGoal progress;
        private LoadProgressDataCallback callback;

        public LoadDataCallback(LoadProgressDataCallback callback) {
            this.callback = callback;
        }


        @Override
        public void onGetHistorySuccess(List<ActionHistoryEntry> actionHistoryEntryList) {
            entries = actionHistoryEntryList;
            onGetSuccess();
        }

        @Override
        public void onGetProgressSuccess(UserProgressGoal userProgressGoal) {
            progress = userProgressGoal;
            onGetSuccess();
        }

        private void onGetSuccess() {
            // Success is reported only when both parts are non-null. If the repository delivers a
            // null list or a null goal, the load never completes through this path.
            if (callback != null && entries != null && progress != null) {
                callback.onLoadSuccess(new ProgressData(progress, entries));
                callback = null;
            }
        }

        @Override
        public void onGetError() {
            if (callback != null) {
                callback.onLoadError();
                callback = null;
            }
        }
    }
}
