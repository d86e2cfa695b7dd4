/*
 * Declares the member data operations, grouped by the section markers: progress history and goal,
 * weight and abdominal perimeter records, workout calories, equipment lists and selection, user
 * data and goal updates, the profile image, and settings such as units, birthdate, height and
 * gender. Most calls take a token and a member id, while the updates that take only a UserDto have
 * no separate token parameter. Several callback interfaces are shared: RecordCallback serves both
 * measurement records, and UpdateCallback serves goal, units, birthdate, height and gender, so a
 * handler cannot tell from the callback which operation finished. destroy lets an implementation
 * drop pending work.
 */
package com.Zaltalin.newme.common.api;

import com.Zaltalin.newme.common.model.server.AbdominalPerimeterDto;
import com.Zaltalin.newme.common.model.server.CaloriesDto;
import com.Zaltalin.newme.common.model.server.EquipmentDto;
import com.Zaltalin.newme.common.model.server.EquipmentSelectionDto;
import com.Zaltalin.newme.common.model.server.GoalDto;
import com.Zaltalin.newme.common.model.server.MemberHistoryDto;
import com.Zaltalin.newme.common.model.server.MemberWorkoutProgressDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.WeightDto;

import java.util.List;

public interface UserFeaturesAPI {
    // My Progress
    void getProgressHistory(String token, GetProgressHistoryCallback callback);
    /**
     * Goal progress is fetched per member id, while progress history uses only the token.
     */
    void getUserProgressGoal(String token, long memberId, GetProgressGoalCallback callback);
    void destroy();

    // Weights
    void getWeights(String token, long memberID, GetWeightsCallback callback);
    void recordWeight(String token, long memberID, WeightDto weightDto, RecordCallback callback);

    // Abdominal perimeter
    void getAbdominalPerimeters(String token, long memberID, GetAbdominalPerimetersCallback callback);
    void recordAbdominalPerimeter(String token, long memberID, AbdominalPerimeterDto abdominalPerimeterDto, RecordCallback callback);

    // Workout Calories
    void getWorkoutCalories(String token, long memberID, GetWorkoutCaloriesCallback callback);

    // Equipments
    void getEquipments(String token, long memberID, GetEquipmentsCallback callback);
    /**
     * Selection and deselection both take an array of equipment ids and share
     * ChangeSelectionCallback, whose success method reports nothing back.
     */
    void selectEquipments(String token, long memberID, int[] equipmentsIDs, final ChangeSelectionCallback callback);
    void unselectEquipments(String token, long memberID, int[] equipmentsIDs, final ChangeSelectionCallback callback);

    // User Data
    void askUserData(String token, long memberID, final AskUserDataCallback callback);
    void updateUserData(final UserDto userDto, final UpdateUserDataCallback callback);
    void updateGoal(String token, long memberID, GoalDto newGoal, final UpdateCallback callback);
    void updateProfileImage(final UserDto userDto, final UpdateProfileImageCallback callback);

    // Settings
    void updateUnits(String token, long memberId, UserDto.UnitsDto unitsDto, final UpdateCallback callack);
    void updateBirthdate(final UserDto userDto, final UpdateCallback callback);
    void updateHeight(final UserDto userDto, final UpdateCallback callback);
    void updateGender(final UserDto userDto, final UpdateCallback callback);


    public interface GetProgressHistoryCallback {
        void onGetSuccess(MemberHistoryDto[] memberHistoryDtos);

        void onGetError();
    }

    public interface GetProgressGoalCallback {
        void onGetSuccess(MemberWorkoutProgressDto memberWorkoutProgressDto);

        void onGetError();
    }

    public interface RecordCallback {
        void onRecordSuccess();

        void onRecordError();
    }
    public interface AskUserDataCallback{
        /**
         * Ask success carries no data, so no user data comes back through this callback.
         */
        void onAskSuccess();

        void onAskError();
    }

    public interface GetWeightsCallback {
        void onGetSuccess(WeightDto[] weightDtos);

        void onGetError();
    }

    public interface GetWorkoutCaloriesCallback {
        void onGetSuccess(CaloriesDto[] caloriesDtos);

        void onGetError();
    }

    public interface GetAbdominalPerimetersCallback {
        void onGetSuccess(AbdominalPerimeterDto[] perimeterDtos);

        void onGetError();
    }

    public interface GetEquipmentsCallback {
        /**
         * Two separate lists, one of EquipmentDto and one of EquipmentSelectionDto, are delivered
         * together in one success call.
         */
        void onGetSuccess(List<EquipmentDto> equipmentDtos, List<EquipmentSelectionDto> selectionDtos);

        void onGetError();
    }

    public interface ChangeSelectionCallback {
        void onChangeSuccess();

        void onChangeError();
    }

    public interface UpdateUserDataCallback {
        void onUpdateDataSuccess(UserDto userDto);

        void onUpdateDataError();
    }

    public interface UpdateProfileImageCallback {
        /**
         * Image update success yields a path string rather than a refreshed UserDto, unlike
         * updateUserData.
         */
        void onUpdateSuccess(String pathImage);

        void onUpdateError();
    }

    public interface UpdateCallback {
        void onUpdateSuccess();

        void onUpdateError();
    }
}
