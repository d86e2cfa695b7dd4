/*
 * Connects a remote user-features API to locally persisted user data, covering profile fields,
 * equipment, goals, units and progress history. Network operations read the JWT and usually the
 * member id from the stored properties, call the API with an anonymous callback, and pass success
 * or error on to the caller's callback. Local writes of fetched or updated data happen only in
 * success branches. Several updates report success without a request when the value is unchanged.
 * Fetched history and progress goal are cached for the FromStorage getters.
 */
package com.Zaltalin.newme.common.repository;

import android.text.TextUtils;

import com.Zaltalin.newme.common.api.UserFeaturesAPI;
import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.domain.UserProgressGoal;
import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.model.mapper.equipment.EquipmentServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.goals.GoalsServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.user.UserServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.AbdominalPerimeterDto;
import com.Zaltalin.newme.common.model.server.CaloriesDto;
import com.Zaltalin.newme.common.model.server.EquipmentDto;
import com.Zaltalin.newme.common.model.server.EquipmentSelectionDto;
import com.Zaltalin.newme.common.model.server.GoalDto;
import com.Zaltalin.newme.common.model.server.MemberHistoryDto;
import com.Zaltalin.newme.common.model.server.MemberWorkoutProgressDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.WeightDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements both the feature repository and its properties view. getProperties returns this same
 * instance, so both views share one persistence backend.
 */
public class UserFeaturesRepositoryImpl implements UserFeaturesRepository, UserFeaturesRepository.UserPropertiesRepository {

    /**
     * Every network operation in this class goes through this API, and destroy is delegated to it.
     */
    private final UserFeaturesAPI api;
    /**
     * Holds the stored User, its properties (JWT, member id, selected units and other fields), and
     * the cached action history and progress goal. All local reads and writes here go through it.
     */
    private final UserPersistence userPersistence;
    /**
     * Only the domain-to-server direction is used here: reverse for whole users and the per-unit
     * reverse methods for updateUnits.
     */
    private final UserServerToDomainMapper userMapper;
    /**
     * Combines equipment DTOs with the member's selection DTOs into the domain list returned by
     * getEquipments.
     */
    private final EquipmentServerToDomainMapper equipmentMapper;
    /**
     * Used only to turn the selected domain Goal into the GoalDto sent by updateGoal.
     */
    private final GoalsServerToDomainMapper goalsMapper;

    public UserFeaturesRepositoryImpl(UserFeaturesAPI api, UserPersistence userPersistence, UserServerToDomainMapper userMapper, EquipmentServerToDomainMapper equipmentMapper, GoalsServerToDomainMapper goalsMapper) {
        this.api = api;
        this.userMapper = userMapper;
        this.equipmentMapper = equipmentMapper;
        this.goalsMapper = goalsMapper;
        this.userPersistence = userPersistence;
    }

    @Override
    public void destroy() {
        // Only the API receives a destroy call; persistence and the mappers are left untouched.
        this.api.destroy();
    }

    @Override
    public void updateAvailableTimeMin(int nAvailableTimeMin) {
        User user = this.userPersistence.getUser();
        // This update is local only, with no server request. When no user is stored yet, a
        // default-built User is created so the value can still be persisted.
        if (user == null) {
            user = User.builder().build();
        }
        user.setAvailableTimeMin(nAvailableTimeMin);
        this.userPersistence.storeUser(user);
    }

    @Override
    public void updateFeelingState(int mnStateFeeling) {
        User user = this.userPersistence.getUser();
        // Same local-only pattern as updateAvailableTimeMin, including the default User when none
        // is stored.
        if (user == null) {
            user = User.builder().build();
        }
        user.setFeelingState(mnStateFeeling);
        this.userPersistence.storeUser(user);
    }

    @Override
    public void getEquipments(final GetEquipmentsCallback callback) {
        // The request uses whatever JWT and member id are stored at the moment of the call.
        this.api.getEquipments(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.GetEquipmentsCallback() {
            @Override
            public void onGetSuccess(List<EquipmentDto> equipmentDtos, List<EquipmentSelectionDto> equipmentSelectionDtos) {
                // The mapper receives both lists so it can merge the member's selection state into
                // the equipment list.
                callback.onGetSuccess(equipmentMapper.mapList(equipmentDtos, equipmentSelectionDtos));
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void selectEquipments(Set<Equipment> selectedEquipments, final ChangeSelectionCallback callback) {
        int[] ids = getEquipmentIdArray(selectedEquipments);
        // A null array means the set could not be converted, so the error is reported immediately
        // and no request is sent.
        if (ids == null) {
            callback.onChangeError();
        } else {
            this.api.selectEquipments(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), ids, new UserFeaturesAPI.ChangeSelectionCallback() {
                @Override
                public void onChangeSuccess() {
                    callback.onChangeSuccess();
                }

                @Override
                public void onChangeError() {
                    callback.onChangeError();
                }
            });
        }
    }

    /**
     * Copies each equipment id into an array sized to the set, in the set's iteration order; a set
     * of three items gives a length-3 array. An empty set gives a zero-length array that is still
     * sent to the API. Any exception during the copy, such as a null set or a null element, makes
     * this return null, which both callers report as a change error.
     */
    private int[] getEquipmentIdArray(Set<Equipment> selectedEquipments) {
        int[] ids = null;
        try {
            ids = new int[selectedEquipments.size()];
            Iterator<Equipment> iterator = selectedEquipments.iterator();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = iterator.next().getId();
            }
        } catch (Exception ignored) {
            return null;
        }
        return ids;
    }

    @Override
    public void unselectEquipments(Set<Equipment> unselectedEquipments, final ChangeSelectionCallback callback) {
        // Mirrors selectEquipments but sends the ids to the unselect endpoint.
        int[] ids = getEquipmentIdArray(unselectedEquipments);
        if (ids == null) {
            callback.onChangeError();
        } else {
            this.api.unselectEquipments(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), ids, new UserFeaturesAPI.ChangeSelectionCallback() {
                @Override
                public void onChangeSuccess() {
                    callback.onChangeSuccess();
                }

                @Override
                public void onChangeError() {
                    callback.onChangeError();
                }
            });
        }
    }

    @Override
    public void updateGoal(final Goal selectedGoal, final UpdateCallback callback) {
        // Choosing the goal that is already stored counts as success without a request. For
        // example, stored goal id 3 and selected goal id 3 return at once.
        if (this.getIdGoal() == selectedGoal.getId()) {
            callback.onUpdateSuccess();
        } else {
            GoalDto goalServer = this.goalsMapper.reverse(selectedGoal);
            this.api.updateGoal(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), goalServer, new UserFeaturesAPI.UpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    // The stored goal id changes only after the server accepts the update, so a
                    // failed request leaves local state as it was.
                    User user = userPersistence.getUser();
                    user.setIdGoal(selectedGoal.getId());
                    userPersistence.storeUser(user);
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateError() {
                    callback.onUpdateError();
                }
            });
        }
    }

    @Override
    public void updateBirthdate(final String sDateZulu, final UpdateCallback callback) {
        final User user = this.userPersistence.getUser();
        // The birthdate is compared as a string, so an equal date written in a different format
        // still triggers a request.
        if(user.getBirthDateUtc().equals(sDateZulu)) {
            callback.onUpdateSuccess();
        }else {
            // The value is set on the User before mapping because the request body is built from
            // the User. The user is stored only in onUpdateSuccess.
            user.setBirthDateUtc(sDateZulu);
            UserDto userServer = this.userMapper.reverse(user);
            this.api.updateBirthdate(userServer, new UserFeaturesAPI.UpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    userPersistence.storeUser(user);
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateError() {
                    callback.onUpdateError();
                }
            });
        }
    }

    @Override
    public void updateGender(final int nIdGender, final UpdateCallback callback) {
        User user = this.userPersistence.getUser();
        // An unchanged gender returns success without a request. Otherwise the same set, map, send
        // and store-on-success order as updateBirthdate follows.
        if(user.getIdGender() == nIdGender) {
            callback.onUpdateSuccess();
        }else {
            user.setIdGender(nIdGender);
            UserDto userServer = this.userMapper.reverse(user);
            this.api.updateGender(userServer, new UserFeaturesAPI.UpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    userPersistence.storeUser(user);
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateError() {
                    callback.onUpdateError();
                }
            });
        }
    }

    @Override
    public void updateHeight(final int nHeightCm, final UpdateCallback callback) {
        User user = this.userPersistence.getUser();
        // An unchanged height in centimetres returns success at once; otherwise the same flow as
        // updateGender follows.
        if(user.getHeightInCm() == nHeightCm) {
            callback.onUpdateSuccess();
        }else {
            user.setHeightInCm(nHeightCm);
            UserDto userServer = this.userMapper.reverse(user);
            this.api.updateHeight(userServer, new UserFeaturesAPI.UpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    userPersistence.storeUser(user);
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateError() {
                    callback.onUpdateError();
                }
            });
        }
    }

    @Override
    public void updateData(String nsName, String nsLastName, String nsCountryCode, String nsZipCode, String nsPassword, boolean wantPush, final UpdateCallback callback) {
        final User user = this.userPersistence.getUser();
        // The request is skipped only when name, last name, country and zip all match the stored
        // user, the push flag is unchanged, and no password is given. Any single difference, or a
        // non-empty password, sends the full update.
        if(nsName.equals(user.getName()) &&
                nsLastName.equals(user.getLastName()) &&
                nsCountryCode.equals(user.getCountryCode()) &&
                nsZipCode.equals(user.getZipCode()) &&
                TextUtils.isEmpty(nsPassword) &&
                user.isWantPush() == wantPush) {
            callback.onUpdateSuccess();
        }else {
            user.setName(nsName);
            user.setLastName(nsLastName);
            user.setCountryCode(nsCountryCode);
            user.setZipCode(nsZipCode);
            // One flag sets both the email and push preferences, so they are always sent with the
            // same value.
            user.setWantEmail(wantPush);
            user.setWantPush(wantPush);
            // A null or empty password is placed on the user as null rather than as an empty
            // string.
            user.setPassword(TextUtils.isEmpty(nsPassword) ? null :nsPassword);
            UserDto userServer = this.userMapper.reverse(user);
            this.api.updateUserData(userServer, new UserFeaturesAPI.UpdateUserDataCallback() {
                @Override
                public void onUpdateDataSuccess(UserDto userServer) {
                    // Language, localization and time zone come from the response, and zip and
                    // country are overwritten with the response's values even though they were
                    // just set from the arguments. The response wins before the user is stored.
                    user.setIdLanguage(userServer.getBasic().getIdLanguage());
                    user.setIdLocalization(userServer.getBasic().getIdLocalization());
                    user.setIdTimeZone(userServer.getBasic().getIdTimeZone());
                    user.setZipCode(userServer.getZipCode());
                    user.setCountryCode(userServer.getCountryCode());
                    userPersistence.storeUser(user);
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateDataError() {
                    callback.onUpdateError();
                }
            });
        }
    }

    @Override
    public void updateProfileImage(final String nsEncode, final UpdateCallback callback) {
        final User user = this.userPersistence.getUser();
        // There is no unchanged-value shortcut here, so every call sends a request. The encoded
        // image is placed only in the DTO's basic photo field, not on the User.
        UserDto userServer = this.userMapper.reverse(user);
        userServer.getBasic().setPhoto(nsEncode);
        this.api.updateProfileImage(userServer, new UserFeaturesAPI.UpdateProfileImageCallback() {
            @Override
            public void onUpdateSuccess(String nsPhoto) {
                // The stored user keeps the photo value the server returns, not the encoded data
                // that was sent.
                user.setUrlPhoto(nsPhoto);
                userPersistence.storeUser(user);
                callback.onUpdateSuccess();
            }

            @Override
            public void onUpdateError() {
                callback.onUpdateError();
            }
        });
    }

    @Override
    public void updateUnits(final int lengthUnit, final int weightUnit, final int waterUnit, final int swimmingUnit, final UpdateCallback callback) {
        final long idMember = this.userPersistence.getProperties().getIdMember();
        // Each selected unit is converted to its server form through the mapper. The date pattern
        // comes from the stored properties rather than a parameter, so the current date unit is
        // resent unchanged.
        UserDto.UnitsDto unitsServer = UserDto.UnitsDto.builder()
                .idMember(idMember)
                .length(this.userMapper.reverseLengthUnit(lengthUnit))
                .weight(this.userMapper.reverseWeightUnit(weightUnit))
                .water(this.userMapper.reverseWaterUnit(waterUnit))
                .swimming(this.userMapper.reverseSwimmingUnit(swimmingUnit))
                .datePattern(this.userMapper.reverseDateUnit(this.userPersistence.getProperties().getSelectedDateUnit()))
                .build();
        this.api.updateUnits(this.userPersistence.getProperties().getJwt(), idMember, unitsServer, new UserFeaturesAPI.UpdateCallback() {
            @Override
            public void onUpdateSuccess() {
                // Only the four unit selections are written back, and only after success; the date
                // unit is not touched locally.
                User user = userPersistence.getUser();
                user.setSelectedLengthUnit(lengthUnit);
                user.setSelectedWeightUnit(weightUnit);
                user.setSelectedWaterUnit(waterUnit);
                user.setSelectedSwimmingUnit(swimmingUnit);
                userPersistence.storeUser(user);
                callback.onUpdateSuccess();
            }

            @Override
            public void onUpdateError() {
                callback.onUpdateError();
            }
        });
    }

    @Override
    public void getWeights(final GetWeightsCallback callback) {
        this.api.getWeights(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.GetWeightsCallback() {
            @Override
            public void onGetSuccess(WeightDto[] weightServers) {
                // A null or empty response is reported as an error, unlike getWorkoutCalories,
                // which succeeds with an empty map.
                if (weightServers != null && weightServers.length > 0) {
                    // Entries are first keyed by full timestamp so they iterate chronologically.
                    // Entries whose date string yields null are dropped.
                    SortedMap<Date, Integer> weightsByDate = new TreeMap<>();
                    for (WeightDto weightServer : weightServers) {
                        Date dateOfWeight = DateFunctions.getDateBy(weightServer.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss");
                        if (dateOfWeight != null) {
                            // The grams value from the conversion is rounded to the nearest whole
                            // number to fit the int map value.
                            weightsByDate.put(dateOfWeight, (int) Math.round(NewMeUnitsFunctions.kilogramsToGrams(weightServer.getWeightInKg())));
                        }
                    }
                    // Timestamps are collapsed to CalendarDay keys in ascending order. If two
                    // measurements produce the same CalendarDay key, the later measurement
                    // overwrites the earlier one.
                    SortedMap<CalendarDay, Integer> weight = new TreeMap<>();
                    for (Map.Entry<Date, Integer> entry : weightsByDate.entrySet()) {
                        weight.put(CalendarDay.buildFromDate(entry.getKey()), entry.getValue());
                    }
                    callback.onGetSuccess(weight);
                } else {
                    callback.onGetError();
                }
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void getAbdominalPerimeters(final GetAbdominalPerimetersCallback callback) {
        this.api.getAbdominalPerimeters(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.GetAbdominalPerimetersCallback() {
            @Override
            public void onGetSuccess(AbdominalPerimeterDto[] abdominalPerimeterServers) {
                // Follows the same two-stage ordering as getWeights. Null or empty input is an
                // error, dates that yield null are dropped, and the latest reading wins when
                // several share a CalendarDay key. Values are already whole centimetres, so no
                // conversion is applied.
                if (abdominalPerimeterServers != null && abdominalPerimeterServers.length > 0) {
                    SortedMap<Date, Integer> perimetersByDate = new TreeMap<>();
                    for (AbdominalPerimeterDto abdominalPerimeterServer : abdominalPerimeterServers) {
                        Date dateOfPerimeter = DateFunctions.getDateBy(abdominalPerimeterServer.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss");
                        if (dateOfPerimeter != null) {
                            perimetersByDate.put(dateOfPerimeter, abdominalPerimeterServer.getAbdominalPerimeterInCm());
                        }
                    }
                    SortedMap<CalendarDay, Integer> perimeter = new TreeMap<>();
                    for (Map.Entry<Date, Integer> entry : perimetersByDate.entrySet()) {
                        perimeter.put(CalendarDay.buildFromDate(entry.getKey()), entry.getValue());
                    }
                    callback.onGetSuccess(perimeter);
                } else {
                    callback.onGetError();
                }
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void getWorkoutCalories(final GetWorkoutCaloriesCallback callback) {
        this.api.getWorkoutCalories(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.GetWorkoutCaloriesCallback() {
            @Override
            public void onGetSuccess(CaloriesDto[] caloriesDtos) {
                // Success always delivers a map, which is empty when the response array is null or
                // no entry converts.
                SortedMap<CalendarDay, Integer> calories = new TreeMap<>();
                if (caloriesDtos != null) {
                    for (CaloriesDto caloriesDto : caloriesDtos) {
                        // Each entry is converted inside its own try block. Any exception from
                        // parsing or building the day key skips only that entry, and the rest are
                        // still returned.
                        try {
                            Date caloriesDate = DateFunctions.getDateBy(caloriesDto.getDate(), "yyyy-MM-dd'T'HH:mm:ss");
                            // Calories are rounded to the nearest integer, so 245.5 becomes 246.
                            // Entries sharing a CalendarDay key keep whichever comes last in
                            // response order.
                            calories.put(CalendarDay.buildFromDate(caloriesDate), (int) Math.round(caloriesDto.getCalories()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                callback.onGetSuccess(calories);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void recordWeight(final double nWeightKg, final RecordCallback callback) {
        long idMember = this.userPersistence.getProperties().getIdMember();
        String jwt = this.userPersistence.getProperties().getJwt();
        WeightDto weightDto = WeightDto.builder()
                .weightInKg(nWeightKg)
                .idMember(idMember)
                .build();
        this.api.recordWeight(jwt, idMember, weightDto, new UserFeaturesAPI.RecordCallback() {
            @Override
            public void onRecordSuccess() {
                // The weight is saved on the user only after the server records it. The stored
                // value is the kilograms passed in, not a value echoed by the server.
                User user = userPersistence.getUser();
                user.setWeightInKg(nWeightKg);
                userPersistence.storeUser(user);

                callback.onRecordSuccess();
            }

            @Override
            public void onRecordError() {
                callback.onRecordError();
            }
        });
    }

    @Override
    public void recordAbdominalPerimeter(final int nPerimeterCm, final RecordCallback callback) {
        long idMember = this.userPersistence.getProperties().getIdMember();
        String jwt = this.userPersistence.getProperties().getJwt();
        AbdominalPerimeterDto perimeterDto = AbdominalPerimeterDto.builder()
                .abdominalPerimeterInCm(nPerimeterCm)
                .idMember(idMember)
                .build();
        this.api.recordAbdominalPerimeter(jwt, idMember, perimeterDto, new UserFeaturesAPI.RecordCallback() {
            @Override
            public void onRecordSuccess() {
                // Uses the same store-after-success pattern as recordWeight, for the perimeter in
                // centimetres.
                User user = userPersistence.getUser();
                user.setAbdominalPerimeterInCm(nPerimeterCm);
                userPersistence.storeUser(user);

                callback.onRecordSuccess();
            }

            @Override
            public void onRecordError() {
                callback.onRecordError();
            }
        });
    }

    @Override
    public void getProgressHistory(final GetProgressHistoryCallback callback) {
        // This request is authenticated with the JWT alone; no member id is passed.
        this.api.getProgressHistory(this.userPersistence.getProperties().getJwt(), new UserFeaturesAPI.GetProgressHistoryCallback() {
            @Override
            public void onGetSuccess(MemberHistoryDto[] memberHistoryDtos) {
                // The processed list replaces the stored history before the callback runs, so
                // getProgressHistoryFromStorage returns it afterwards. A null response yields an
                // empty list, which also replaces the cache.
                List<ActionHistoryEntry> actionsList = processMemberHistoryEntries(memberHistoryDtos);
                userPersistence.replaceActionsHistory(actionsList);
                callback.onGetHistorySuccess(actionsList);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    /**
     * Loyalty is checked first, so a DTO flagged as both loyalty and workout becomes a loyalty
     * entry. A DTO flagged as neither is skipped. Any exception while converting one DTO is logged
     * and loses only that DTO. The result is then sorted by ActionHistoryEntry's own ordering.
     */
    private List<ActionHistoryEntry> processMemberHistoryEntries(MemberHistoryDto[] memberHistoryDtos) {
        List<ActionHistoryEntry> actionsList = new ArrayList<>();
        if (memberHistoryDtos != null) {
            for (MemberHistoryDto memberHistoryDto : memberHistoryDtos) {
                try {
                    if (memberHistoryDto.isLoyalty()) {
                        actionsList.add(ActionHistoryEntry.buildLoyaltyEntry(memberHistoryDto.getName(), DateFunctions.getDateBy(memberHistoryDto.getActionDate(), "yyyy-MM-dd'T'HH:mm:ss"), memberHistoryDto.getPhoto()));
                    } else if (memberHistoryDto.isWorkout()) {
                        // Seconds are truncated to whole minutes: 150 seconds gives 2 minutes and
                        // 59 seconds gives 0. A null time throws, which skips the entry.
                        int exerciseTime = (int) TimeUnit.SECONDS.toMinutes(memberHistoryDto.getExerciseTimeInSec().intValue());
                        actionsList.add(ActionHistoryEntry.buildWorkoutEntry(memberHistoryDto.getWorkoutName(), exerciseTime, DateFunctions.getDateBy(memberHistoryDto.getActionDate(), "yyyy-MM-dd'T'HH:mm:ss"), memberHistoryDto.getWorkoutPhoto()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Collections.sort(actionsList);
        }
        return actionsList;
    }

    @Override
    public List<ActionHistoryEntry> getProgressHistoryFromStorage() {
        return this.userPersistence.getActionsHistory();
    }

    @Override
    public void getUserProgressGoal(final GetProgressGoalCallback callback) {
        this.api.getUserProgressGoal(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.GetProgressGoalCallback() {
            @Override
            public void onGetSuccess(MemberWorkoutProgressDto responseAPI) {
                // Both values are truncated to whole minutes, so 5399 seconds actual against a
                // 5400-second target gives 89 of 90.
                int minActual = (int) TimeUnit.SECONDS.toMinutes(responseAPI.getExerciseTimeActualInSec());
                int targetMin = (int) TimeUnit.SECONDS.toMinutes(responseAPI.getTotalTimeInSec());
                UserProgressGoal result = UserProgressGoal.builder()
                        .trainingGoalCurrentMin(minActual)
                        .trainingGoalTargetMin(targetMin)
                        .build();
                // The cached goal is replaced before the callback runs, so
                // getUserProgressGoalFromStorage returns the new values afterwards.
                userPersistence.replaceUserProgressGoal(result);
                callback.onGetProgressSuccess(result);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public UserProgressGoal getUserProgressGoalFromStorage() {
        return this.userPersistence.getUserProgressGoal();
    }

    @Override
    public void askUserData(final AskUserDataCallback callback) {
        // The outcome is passed straight to the caller, and nothing is stored locally.
        this.api.askUserData(this.userPersistence.getProperties().getJwt(), this.userPersistence.getProperties().getIdMember(), new UserFeaturesAPI.AskUserDataCallback() {
            @Override
            public void onAskSuccess() {
                callback.onAskSuccess();
            }

            @Override
            public void onAskError() {
                callback.onAskError();
            }
        });
    }

    @Override
    public String getName() {
        // These property getters read from persistence on every call; nothing is cached in this
        // class.
        return this.userPersistence.getProperties().getName();
    }

    @Override
    public String getLastName() {
        return this.userPersistence.getProperties().getLastName();
    }

    @Override
    public String getUrlPhoto() {
        return this.userPersistence.getProperties().getUrlPhoto();
    }

    @Override
    public String getEmail() {
        return this.userPersistence.getProperties().getEmail();
    }

    @Override
    public String getZipCode() {
        return this.userPersistence.getProperties().getZipCode();
    }

    @Override
    public String getCountryCode() {
        return this.userPersistence.getProperties().getCountryCode();
    }

    @Override
    public String getFacebookAccessToken() {
        return this.userPersistence.getProperties().getFacebookAccessToken();
    }

    @Override
    public String getJwt() {
        return this.userPersistence.getProperties().getJwt();
    }

    @Override
    public boolean isWantPush() {
        return this.userPersistence.getProperties().isWantPush();
    }

    @Override
    public int getWeightInGrams() {
        return this.userPersistence.getProperties().getWeightInGrams();
    }

    @Override
    public int getCalories() {
        return this.userPersistence.getProperties().getCalories();
    }

    @Override
    public int getAbdominalPerimeterInCm() {
        return this.userPersistence.getProperties().getAbdominalPerimeterInCm();
    }

    /**
     * Also used by updateGoal to detect that the selected goal is already stored.
     */
    @Override
    public int getIdGoal() {
        return this.userPersistence.getProperties().getIdGoal();
    }

    @Override
    public int getSelectedLengthUnit() {
        return this.userPersistence.getProperties().getSelectedLengthUnit();
    }

    @Override
    public int getSelectedWeightUnit() {
        return this.userPersistence.getProperties().getSelectedWeightUnit();
    }

    @Override
    public int getSelectedWaterUnit() {
        return this.userPersistence.getProperties().getSelectedWaterUnit();
    }

    @Override
    public int getSelectedSwimmingUnit() {
        return this.userPersistence.getProperties().getSelectedSwimmingUnit();
    }

    @Override
    public int getAvailableTimeMin() {
        return this.userPersistence.getProperties().getAvailableTimeMin();
    }

    @Override
    public int getFeelingState() {
        return this.userPersistence.getProperties().getFeelingState();
    }

    @Override
    public int getLoyaltyPoints() {
        // Loyalty points are read from the properties' points field.
        return this.userPersistence.getProperties().getPoints();
    }

    @Override
    public int getCountRefered() {
        return this.userPersistence.getProperties().getCountReferred();
    }

    @Override
    public UserPropertiesRepository getProperties() {
        // Returns this instance because the class itself implements UserPropertiesRepository. The
        // getters above form the properties view.
        return this;
    }
}
