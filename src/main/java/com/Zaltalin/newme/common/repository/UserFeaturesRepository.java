/*
 * Declares the user-profile operations: a properties snapshot, the progress goal and history with
 * stored copies, equipment selection, recording weight and abdominal perimeter, updating profile
 * fields and units, and fetching stat series keyed by CalendarDay. Asynchronous methods report
 * through nested callbacks that each have one success and one error method. The *FromStorage
 * getters return synchronously, and updateAvailableTimeMin and updateFeelingState take no callback
 * at all.
 */
package com.Zaltalin.newme.common.repository;

import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.model.domain.training.Equipment;

import java.util.List;
import java.util.Set;
import java.util.SortedMap;

public interface UserFeaturesRepository
{
    // Misc
    UserPropertiesRepository getProperties();
    void destroy();

    // Preferencias de usuario
    void getUserProgressGoal(GetProgressGoalCallback callback);
    /**
     * Synchronous counterpart of getUserProgressGoal that reads stored data without a request.
     */
    UserProgressGoal getUserProgressGoalFromStorage();

    void getProgressHistory(GetProgressHistoryCallback callback);
    List<ActionHistoryEntry> getProgressHistoryFromStorage();

    void getEquipments(GetEquipmentsCallback callback);
    /**
     * Takes a set, so each equipment item is changed at most once per call; unselectEquipments
     * reports through the same callback type.
     */
    void selectEquipments(Set<Equipment> equipments, ChangeSelectionCallback callback);
    void unselectEquipments(Set<Equipment> equipments, ChangeSelectionCallback callback);


    // Guardar datos
    void recordWeight(double weightKg, RecordCallback callback);
    void recordAbdominalPerimeter(int abdomCm, RecordCallback callback);


    // Actualizar datos
    void updateData(String name, String lastName, String countryCode, String zipCode, String password, boolean wantPush, UpdateCallback callback);
    /**
     * Fire-and-forget: no callback, so the caller cannot learn whether the update succeeded.
     */
    void updateAvailableTimeMin(int availableTimeMin);
    void askUserData(AskUserDataCallback callback);

    void updateBirthdate(String birthdate, UpdateCallback callback);
    void updateGender(int gender, UpdateCallback callback);

    void updateHeight(int height, UpdateCallback callback);
    void updateGoal(Goal goal, UpdateCallback callback);

    void updateFeelingState(int feeling);
    /**
     * All four unit choices are sent together in one update, which reports a single success or
     * error.
     */
    void updateUnits(int lengthUnit, int weightUnit, int waterUnit, int swimmingUnit, UpdateCallback callback);


    // Consultar estadísticas
    void getWeights(GetWeightsCallback callback);
    void getAbdominalPerimeters(GetAbdominalPerimetersCallback callback);
    void getWorkoutCalories(GetWorkoutCaloriesCallback callback);


    void updateProfileImage(String urlProfileImage, UpdateCallback callback);

    interface RecordCallback
    {
        void onRecordSuccess();
        void onRecordError();
    }

    interface ChangeSelectionCallback
    {
        void onChangeSuccess();
        void onChangeError();
    }

    interface UpdateCallback
    {
        void onUpdateSuccess();
        void onUpdateError();
    }

    interface AskUserDataCallback
    {
        void onAskSuccess();
        void onAskError();
    }

    interface GetWeightsCallback
    {
        /**
         * Values are keyed by CalendarDay in a SortedMap, so iteration follows the key ordering
         * rather than insertion order.
         */
        void onGetSuccess(SortedMap<CalendarDay, Integer> data);
        void onGetError();
    }

    interface GetAbdominalPerimetersCallback
    {
        void onGetSuccess(SortedMap<CalendarDay, Integer> data);
        void onGetError();
    }

    interface GetWorkoutCaloriesCallback
    {
        void onGetSuccess(SortedMap<CalendarDay, Integer> data);
        void onGetError();
    }

    interface GetProgressGoalCallback
    {
        void onGetProgressSuccess(UserProgressGoal userProgressGoal);
        void onGetError();
    }

    interface GetProgressHistoryCallback
    {
        void onGetHistorySuccess(List<ActionHistoryEntry> actionHistory);
        void onGetError();
    }

    interface GetEquipmentsCallback
    {
        void onGetSuccess(List<Equipment> equipments);
        void onGetError();
    }


    /**
     * Read-only view of the stored profile values.
     */
    interface UserPropertiesRepository
    {
        String getJwt();
        String getEmail();
        String getName();
        String getLastName();
        String getCountryCode();
        String getZipCode();
        boolean isWantPush();
        int getAvailableTimeMin();
        /**
         * Weight is exposed in grams as an int, unlike recordWeight, which takes kilograms.
         */
        int getWeightInGrams();
        int getAbdominalPerimeterInCm();
        int getCalories();
        int getLoyaltyPoints();
        int getCountRefered();
        int getFeelingState();
        int getIdGoal();
        String getUrlPhoto();
        String getFacebookAccessToken();
        int getSelectedWeightUnit();
        int getSelectedLengthUnit();
        int getSelectedSwimmingUnit();
        int getSelectedWaterUnit();
    }
}
