/*
 * Adapts the UserFeaturesAPI contract onto NewMeAPI's Volley requests. Each method hands NewMeAPI
 * a payload, an anonymous IGsonRequestCallback and a per-operation tag, then turns the typed Gson
 * response into the narrower callback the caller passed in. The seventeen tags share one random
 * numeric suffix picked in the constructor, so destroy() can cancel this instance's pending
 * requests by tag. Every error path drops the VolleyError and the exception and only calls the
 * caller's error method, so callers cannot tell a network failure from a parsing failure. Besides
 * the api reference and the tags, the instance keeps no state.
 */
package com.Zaltalin.newme.common.api;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy.IGsonRequestCallback;
import com.Zaltalin.newme.common.model.server.AbdominalPerimeterDto;
import com.Zaltalin.newme.common.model.server.CaloriesDto;
import com.Zaltalin.newme.common.model.server.EquipmentSelectionDto;
import com.Zaltalin.newme.common.model.server.GetEquipmentResponse;
import com.Zaltalin.newme.common.model.server.GoalDto;
import com.Zaltalin.newme.common.model.server.MemberGoalDto;
import com.Zaltalin.newme.common.model.server.MemberHistoryDto;
import com.Zaltalin.newme.common.model.server.MemberWorkoutProgressDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.WeightDto;
import com.android.volley.VolleyError;

import java.util.Random;

/**
 * No per-request state is kept: each call builds its own anonymous callback that captures the
 * caller's callback, so concurrent calls of the same method share only their tag.
 */
public class VolleyUserFeaturesAPI implements UserFeaturesAPI {

    /**
     * Every network call goes through this object; this class only builds payloads and maps the
     * results back.
     */
    private final NewMeAPI api;

    /**
     * One tag per operation, each ending in the same random suffix, so that destroy can target
     * this instance's queued requests by tag.
     */
    private final String getEquipmentsTag;
    private final String selectEquipmentTag;
    private final String unselectEquipmentTag;
    private final String updateGoalTag;
    private final String updateGenderTag;
    private final String updateBirthdateTag;
    private final String updateHeightTag;
    private final String updatePicProfileTag;
    private final String getWeightsTag;
    private final String getWorkoutCaloriesTag;
    private final String getAbdominalPerimetersTag;
    private final String updateUnitsTag;
    private final String recordWeightTag;
    private final String recordPerimeterTag;
    private final String getActionsHistoryTag;
    private final String getCurrentProgressTag;
    private final String getPersonalDataTag;

    public VolleyUserFeaturesAPI(final NewMeAPI api) {
        this.api = api;

        // Construye un identificador aleatorio para las etiquetas (tags)
        // de la cola de Peticiones de Volley
        Random random = new Random();
        // nextInt(99901) returns 0 to 99900, and adding 100 shifts that to 100 to 100000
        // inclusive; for example, a draw of 0 gives suffix 100 and a draw of 99900 gives 100000.
        int randomId = random.nextInt((100000 - 100) + 1) + 100;
        this.getEquipmentsTag = "newme_get_equipments_" + randomId;
        this.selectEquipmentTag = "newme_select_equipment_" + randomId;
        this.unselectEquipmentTag = "newme_unselect_equipment_" + randomId;
        this.updateGoalTag = "newme_update_goal_" + randomId;
        this.updateGenderTag = "newme_update_gender_" + randomId;
        this.updateBirthdateTag = "newme_update_birthdate_" + randomId;
        this.updateHeightTag = "newme_update_height_" + randomId;
        this.updatePicProfileTag = "newme_update_pic_profile_" + randomId;
        this.getWeightsTag = "newme_get_weights_" + randomId;
        this.getWorkoutCaloriesTag = "newme_get_calories_" + randomId;
        this.getAbdominalPerimetersTag = "newme_get_perimeters_" + randomId;
        this.updateUnitsTag = "newme_update_units_" + randomId;
        this.recordWeightTag = "newme_record_weight_" + randomId;
        this.recordPerimeterTag = "newme_record_perimeter_" + randomId;
        this.getActionsHistoryTag = "newme_actions_history_" + randomId;
        this.getCurrentProgressTag = "newme_current_progress"+ randomId;
        this.getPersonalDataTag = "newme_persona_data"+ randomId;

    }

    /**
     * Cancels one tag at a time, so a request sent under a tag that is not listed here would
     * outlive destroy. A new operation therefore needs both a tag field and a matching cancel
     * line.
     */
    @Override
    public void destroy() {
        // Cancela las peticiones que aun no hayan sido atendidas por Volley
        // asociadas a esta(s) Tarea(s)
        api.cancelPendingRequests(this.getEquipmentsTag);
        api.cancelPendingRequests(this.selectEquipmentTag);
        api.cancelPendingRequests(this.unselectEquipmentTag);
        api.cancelPendingRequests(this.updateGoalTag);
        api.cancelPendingRequests(this.updateGenderTag);
        api.cancelPendingRequests(this.updateBirthdateTag);
        api.cancelPendingRequests(this.updateHeightTag);
        api.cancelPendingRequests(this.updatePicProfileTag);
        api.cancelPendingRequests(this.getWeightsTag);
        api.cancelPendingRequests(this.getWorkoutCaloriesTag);
        api.cancelPendingRequests(this.getAbdominalPerimetersTag);
        api.cancelPendingRequests(this.updateUnitsTag);
        api.cancelPendingRequests(this.recordWeightTag);
        api.cancelPendingRequests(this.recordPerimeterTag);
        api.cancelPendingRequests(this.getActionsHistoryTag);
        api.cancelPendingRequests(this.getCurrentProgressTag);
        api.cancelPendingRequests(this.getPersonalDataTag);
    }

    @Override
    public void getEquipments(String sessionToken, long userId, final GetEquipmentsCallback callback) {
        // The single response carries two lists, which are passed to the caller in this order: the
        // full equipment list first, then the user's selected equipment.
        api.doGetEquipmentRequest(sessionToken, userId,
                new IGsonRequestCallback<GetEquipmentResponse>() {
                    @Override
                    public void onRequestSuccess(GetEquipmentResponse response, String requestTag) {
                        callback.onGetSuccess(response.getEquipmentDtoList(), response.getSelectedEquipmentDtoList());
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        // The error details are discarded, so the caller only learns that the
                        // fetch failed.
                        callback.onGetError();
                    }
                }, getEquipmentsTag);
    }

    @Override
    public void selectEquipments(String sessionToken, long userId, final int[] equipmentIds, final ChangeSelectionCallback callback) {
        // Builds one selection DTO per requested id, each pairing the same userId with that id. An
        // empty id array sends an empty array.
        EquipmentSelectionDto[] equipmentSelectionDtos = new EquipmentSelectionDto[equipmentIds.length];
        for (int i = 0; i < equipmentIds.length; i++) {
            equipmentSelectionDtos[i] = new EquipmentSelectionDto(userId, equipmentIds[i]);
        }
        api.doSelectEquipmentRequest(sessionToken, userId,
                equipmentSelectionDtos,
                new IGsonRequestCallback<EquipmentSelectionDto[]>() {
                    @Override
                    public void onRequestSuccess(EquipmentSelectionDto[] response, String requestTag) {
                        // Success means the server echoed back exactly as many selections as were
                        // sent. For example, sending ids {2, 5, 9} and receiving two entries
                        // reports onChangeError even though the request itself completed. The
                        // entries' contents are not compared.
                        if (response.length == equipmentIds.length) {
                            callback.onChangeSuccess();
                        } else {
                            callback.onChangeError();
                        }
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onChangeError();
                    }
                }, selectEquipmentTag);
    }

    @Override
    public void unselectEquipments(String sessionToken, long userId, final int[] equipmentIds, final ChangeSelectionCallback callback) {
        // Uses the same DTO construction as selectEquipments, one entry per id and all tied to
        // userId.
        EquipmentSelectionDto[] equipmentSelectionDtos = new EquipmentSelectionDto[equipmentIds.length];
        for (int i = 0; i < equipmentIds.length; i++) {
            equipmentSelectionDtos[i] = new EquipmentSelectionDto(userId, equipmentIds[i]);
        }
        api.doUnselectEquipmentRequest(sessionToken, userId,
                equipmentSelectionDtos,
                new IGsonRequestCallback<Void>() {
                    @Override
                    public void onRequestSuccess(Void response, String requestTag) {
                        // The response type is Void, so success depends only on the request
                        // completing; there is no count check here, unlike selection.
                        callback.onChangeSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onChangeError();
                    }
                }, unselectEquipmentTag);
    }

    @Override
    public void updateGoal(String sessionToken, long userId, final GoalDto goalDto, final UpdateCallback callback) {
        // The server payload carries only the goal id and the member id; the rest of goalDto is
        // not sent.
        MemberGoalDto dto = MemberGoalDto.builder()
                .idGoal(goalDto.getId())
                .idMember(userId)
                .build();

        api.doUpdateGoalRequest(sessionToken, userId, dto,
                new IGsonRequestCallback<MemberGoalDto>() {
                    @Override
                    public void onRequestSuccess(MemberGoalDto response, String requestTag) {
                        // The goal id echoed by the server must match the one requested. For
                        // example, asking for goal 4 and receiving idGoal 7 reports onUpdateError.
                        if (response.getIdGoal() == goalDto.getId()) {
                            callback.onUpdateSuccess();
                        } else {
                            callback.onUpdateError();
                        }
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updateGoalTag);
    }

    @Override
    public void updateGender(UserDto userDto, final UpdateCallback callback) {
        // The whole UserDto is handed over; the returned BasicDto is ignored and only success or
        // failure reaches the caller.
        api.doUpdateGenderRequest(userDto,
                new IGsonRequestCallback<UserDto.BasicDto>() {
                    @Override
                    public void onRequestSuccess(UserDto.BasicDto response, String requestTag) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updateGenderTag);
    }

    @Override
    public void updateBirthdate(UserDto userDto, final UpdateCallback callback) {
        // Same shape as updateGender: the returned BasicDto is dropped and the caller gets only a
        // success or error signal.
        api.doUpdateBirthdateRequest(userDto,
                new IGsonRequestCallback<UserDto.BasicDto>() {
                    @Override
                    public void onRequestSuccess(UserDto.BasicDto response, String requestTag) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updateBirthdateTag);

    }

    @Override
    public void updateHeight(UserDto userDto, final UpdateCallback callback) {
        // The response is parsed as an ActivityProfileDto rather than a BasicDto, but its contents
        // are not read.
        api.doUpdateHeightRequest(userDto,
                new IGsonRequestCallback<UserDto.ActivityProfileDto>() {
                    @Override
                    public void onRequestSuccess(UserDto.ActivityProfileDto response, String requestTag) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updateHeightTag);
    }

    @Override
    public void updateUserData(UserDto userDto, final UpdateUserDataCallback callback) {
        // Unlike the other updates, the full UserDto returned by the server is passed to the
        // caller, so the caller can refresh its local copy from it.
        api.doUpdateDataRequest(userDto,
                new IGsonRequestCallback<UserDto>() {
                    @Override
                    public void onRequestSuccess(UserDto response, String requestTag) {
                        callback.onUpdateDataSuccess(response);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateDataError();
                    }
                }, updateHeightTag);
    }

    @Override
    public void updateProfileImage(UserDto userDto, final UpdateProfileImageCallback callback) {
        api.doUpdateProfileImageRequest(userDto,
                new IGsonRequestCallback<UserDto.BasicDto>() {
                    @Override
                    public void onRequestSuccess(UserDto.BasicDto response, String requestTag) {
                        // Only the photo URL is taken from the response, so the caller receives
                        // where the server stored the new image rather than the image it sent.
                        callback.onUpdateSuccess(response.getUrlPhoto());
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updatePicProfileTag);
    }

    @Override
    public void getWeights(String sessionToken, long userId, final GetWeightsCallback callback) {
        // The weights array is forwarded exactly as parsed, without sorting or filtering.
        api.doGetWeightsRequest(sessionToken, userId,
                new IGsonRequestCallback<WeightDto[]>() {
                    @Override
                    public void onRequestSuccess(WeightDto[] response, String requestTag) {
                        callback.onGetSuccess(response);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onGetError();
                    }
                }, getWeightsTag);
    }

    @Override
    public void getAbdominalPerimeters(String sessionToken, long userId, final GetAbdominalPerimetersCallback callback) {
        // Forwards the parsed perimeter array unchanged; ordering is whatever the server returned.
        api.doGetAbdominalPerimetersRequest(sessionToken, userId,
                new IGsonRequestCallback<AbdominalPerimeterDto[]>() {
                    @Override
                    public void onRequestSuccess(AbdominalPerimeterDto[] response, String requestTag) {
                        callback.onGetSuccess(response);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onGetError();
                    }
                }, getAbdominalPerimetersTag);
    }

    @Override
    public void getWorkoutCalories(String sessionToken, long userId, final GetWorkoutCaloriesCallback callback) {
        // Forwards the parsed calories array unchanged to the caller.
        api.doGetWorkoutCaloriesRequest(sessionToken, userId,
                new IGsonRequestCallback<CaloriesDto[]>() {
                    @Override
                    public void onRequestSuccess(CaloriesDto[] response, String requestTag) {
                        callback.onGetSuccess(response);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onGetError();
                    }
                }, getWorkoutCaloriesTag);
    }

    @Override
    public void updateUnits(String sessionToken, long userId, UserDto.UnitsDto unitsDto, final UpdateCallback callback) {
        // The echoed UnitsDto is not compared with the one sent; any completed request counts as
        // success.
        api.doUpdateUnitsRequest(sessionToken, userId, unitsDto,
                new IGsonRequestCallback<UserDto.UnitsDto>() {
                    @Override
                    public void onRequestSuccess(UserDto.UnitsDto response, String requestTag) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onUpdateError();
                    }
                }, updateUnitsTag);
    }

    @Override
    public void recordWeight(String sessionToken, long userId, WeightDto weightDto, final RecordCallback callback) {
        // The stored WeightDto echoed by the server is discarded, so the caller cannot read any
        // server-assigned fields from it.
        api.doRecordWeightRequest(sessionToken, userId, weightDto,
                new IGsonRequestCallback<WeightDto>() {
                    @Override
                    public void onRequestSuccess(WeightDto response, String requestTag) {
                        callback.onRecordSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onRecordError();
                    }
                }, recordWeightTag);
    }

    @Override
    public void recordAbdominalPerimeter(String sessionToken, long userId, AbdominalPerimeterDto abdominalPerimeterDto, final RecordCallback callback) {
        // Mirrors recordWeight: the echoed perimeter is ignored and only success or error is
        // reported.
        api.doRecordAbdominalPerimetersRequest(sessionToken, userId, abdominalPerimeterDto,
                new IGsonRequestCallback<AbdominalPerimeterDto>() {
                    @Override
                    public void onRequestSuccess(AbdominalPerimeterDto response, String requestTag) {
                        callback.onRecordSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                        callback.onRecordError();
                    }
                }, recordPerimeterTag);
    }

    @Override
    public void getProgressHistory(String jwt, final GetProgressHistoryCallback callback){
        // This request is keyed by the token alone, without a user id.
        api.doGetHistoryActions(jwt, new IGsonRequestCallback<MemberHistoryDto[]>() {
            @Override public void onRequestSuccess(MemberHistoryDto[] response, String requestTag) {
                callback.onGetSuccess(response);
            }

            @Override public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                callback.onGetError();
            }
        },getActionsHistoryTag );
    }

    @Override
    public void getUserProgressGoal(String jwt, long userId, final GetProgressGoalCallback callback) {
        // Returns a single progress object rather than an array, passed on as parsed.
        api.doGetCurrentProgress(jwt, userId, new IGsonRequestCallback<MemberWorkoutProgressDto>() {
            @Override public void onRequestSuccess(MemberWorkoutProgressDto response, String requestTag) {
                callback.onGetSuccess(response);
            }

            @Override public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                callback.onGetError();
            }
        },getCurrentProgressTag );
    }

    @Override
    public void askUserData(String jwt, long userId, final AskUserDataCallback callback) {
        // Parsed as Void, so the caller gets only an acknowledgement and no personal data comes
        // back through this callback.
        api.doGetPersonalData(jwt, userId, new IGsonRequestCallback<Void>() {
            @Override public void onRequestSuccess(Void response, String requestTag) {
                callback.onAskSuccess();
            }

            @Override public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String requestTag) {
                callback.onAskError();
            }
        },getPersonalDataTag );
    }
}
