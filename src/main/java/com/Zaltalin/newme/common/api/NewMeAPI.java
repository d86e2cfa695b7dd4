/*
 * Turns each server endpoint into one method that builds the URL, serializes any body, and hands
 * both to a request proxy together with headers and a caller-supplied tag. Endpoint paths are read
 * from string resources when an instance is created and appended to a shared base URL. Calls that
 * carry a member, user, friend or session id run the joined URL through String.format with that
 * id. JSON bodies come from prepareParams, which serializes a DTO with Gson and re-parses the text
 * into an org.json object or array. Results reach the IGsonRequestCallback passed in, typed by the
 * Class given to the proxy, with Void.class used where no response type is named.
 */
package com.Zaltalin.newme.common.api;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy.IGsonRequestCallback;
import com.Zaltalin.newme.common.api.volley.Headers.NewMeHeaders;
import com.Zaltalin.newme.common.api.volley.NewMeAutoRedirectRequestProxy;
import com.Zaltalin.newme.common.model.server.AbdominalPerimeterDto;
import com.Zaltalin.newme.common.model.server.CaloriesDto;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.EquipmentSelectionDto;
import com.Zaltalin.newme.common.model.server.FaqSectionDto;
import com.Zaltalin.newme.common.model.server.FeedbackDto;
import com.Zaltalin.newme.common.model.server.GetEquipmentResponse;
import com.Zaltalin.newme.common.model.server.LaunchResponseDto;
import com.Zaltalin.newme.common.model.server.LoginResponseDto;
import com.Zaltalin.newme.common.model.server.MemberGoalDto;
import com.Zaltalin.newme.common.model.server.MemberHistoryDto;
import com.Zaltalin.newme.common.model.server.MemberWorkoutProgressDto;
import com.Zaltalin.newme.common.model.server.SuggestionsDto;
import com.Zaltalin.newme.common.model.server.TipDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.Zaltalin.newme.common.model.server.WeightDto;
import com.Zaltalin.newme.common.model.server.WorkoutBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutDto;
import com.Zaltalin.newme.common.model.server.WorkoutMemberDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramBuildDto;
import com.Zaltalin.newme.common.model.server.WorkoutProgramDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyActionHistoryDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyReferralsDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.LoyaltyRewardItemDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.MemberCodeDto;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMeAPI {

    /**
     * Ten seconds converted to milliseconds gives 10000, cast to int for the proxy constructors.
     * Every request below uses it except doPostWorkoutsSuggestionsRequest, which passes 40000
     * directly.
     */
    public static final int TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(10);

    /**
     * Every URL field is resolved from resources in the instance initializers, so NewMeApp.CONTEXT
     * must already be set when a NewMeAPI is constructed, or construction fails. urlBase is the
     * common prefix, and each other field is a path appended to it.
     */
    private final String urlBase = NewMeApp.CONTEXT.getString(R.string.url_newme_base);
    private final String urlCompleteAccount = NewMeApp.CONTEXT.getString(R.string.url_newme_complete_account);
    private final String urlLogin = NewMeApp.CONTEXT.getString(R.string.url_newme_login_post);
    private final String urlLoginFacebook = NewMeApp.CONTEXT.getString(R.string.url_newme_login_facebook_post);
    private final String urlUserInfo = NewMeApp.CONTEXT.getString(R.string.url_newme_user_info_get);
    private final String urlLaunchData = NewMeApp.CONTEXT.getString(R.string.url_newme_launch_data_get);
    /**
     * Paths like this one are formatted with a single id after being joined to urlBase. The
     * resource text therefore needs a matching placeholder for the id to appear, because
     * String.format silently ignores an argument with no specifier. Any other '%' in the base or
     * path would also be read as a specifier.
     */
    private final String urlEquipments = NewMeApp.CONTEXT.getString(R.string.url_newme_equipments);
    private final String urlListEquipments = NewMeApp.CONTEXT.getString(R.string.url_newme_list_equipments);
    private final String urlGoal = NewMeApp.CONTEXT.getString(R.string.url_newme_goal);
    private final String urlGender = NewMeApp.CONTEXT.getString(R.string.url_newme_gender);
    private final String urlBirthdate = NewMeApp.CONTEXT.getString(R.string.url_newme_birthdate);
    private final String urlHeight = NewMeApp.CONTEXT.getString(R.string.url_newme_height);
    private final String urlUserPreferences = NewMeApp.CONTEXT.getString(R.string.url_newme_user_preferences);
    private final String urlUserUnits = NewMeApp.CONTEXT.getString(R.string.url_newme_user_units);
    private final String urlRecoverPassword = NewMeApp.CONTEXT.getString(R.string.url_newme_recover_password);
    private final String urlAvatar = NewMeApp.CONTEXT.getString(R.string.url_newme_avatar);
    private final String urlListAbdominalPerimeters = NewMeApp.CONTEXT.getString(R.string.url_newme_list_perimeters);
    private final String urlListWeights = NewMeApp.CONTEXT.getString(R.string.url_newme_list_weights);
    private final String urlWeight = NewMeApp.CONTEXT.getString(R.string.url_newme_weight);
    private final String urlAbdominalPerimeter = NewMeApp.CONTEXT.getString(R.string.url_newme_perimeter);
    private final String urlWorkoutCalories = NewMeApp.CONTEXT.getString(R.string.url_newme_calories);
    private final String urlFaq = NewMeApp.CONTEXT.getString(R.string.url_newme_faq);
    private final String urlTip = NewMeApp.CONTEXT.getString(R.string.url_newme_tip);
    private final String urlWorkoutsSuggestions = NewMeApp.CONTEXT.getString(R.string.url_newme_workouts_suggestions);
    private final String urlWorkoutMain = NewMeApp.CONTEXT.getString(R.string.url_newme_workout_main);
    private final String urlWorkoutWarmUp = NewMeApp.CONTEXT.getString(R.string.url_newme_workout_warmup);
    private final String urlWorkoutCalmdown = NewMeApp.CONTEXT.getString(R.string.url_newme_workout_calmdown);
    private final String urlWorkoutFinish = NewMeApp.CONTEXT.getString(R.string.url_newme_workout_finish);
    private final String urlHardwareId = NewMeApp.CONTEXT.getString(R.string.url_newme_hardware_id);
    private final String urlActionsHistory = NewMeApp.CONTEXT.getString(R.string.url_newme_actions_history);
    private final String urlCurrentProgress = NewMeApp.CONTEXT.getString(R.string.url_newme_current_progress);
    private final String urlLoyaltyReferrals = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_referrals);
    private final String urlCheerFriend = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_cheer_friend);
    private final String urlLoyaltyActionHistoryUser = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_history_user);
    private final String urlListUserRewardsExchange = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_user_rewards_exchange);
    private final String urlExchangeReward = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_exchange_reward);
    private final String urlExchangeCodeReward = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_exchange_code_reward);
    private final String urlSendReward = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_send_reward);
    private final String urlLoyaltyRewardsItems = NewMeApp.CONTEXT.getString(R.string.url_newme_loyalty_rewards_item);
    private final String urlPersonalData = NewMeApp.CONTEXT.getString(R.string.url_newme_personal_data);


    //Cancelando peticiones en cola
    void cancelPendingRequests(@NonNull String tag) {
        // Delegates straight to the application singleton with the given tag. Package-private, so
        // only code in this package can cancel.
        NewMeApp.INSTANCE.cancelPendingRequests(tag);
    }

    /**
     * Acción para completar la cuenta
     */
    void doCompleteAccountRequest(String jwt, UserDto userDto, IGsonRequestCallback<UserDto> requestCallback, final String TAG) {
        // PUT with the JWT in the headers. The whole UserDto is sent, limited to its @Expose
        // fields by prepareParams, and the reply is parsed back into a UserDto.
        NewMeAutoRedirectRequestProxy<UserDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto>(UserDto.class, requestCallback, TIMEOUT_MILLIS);
        JSONObject jsonParams = prepareParams(userDto);
        requestProxy.putAsync(urlBase + urlCompleteAccount, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción Login
     */
    void doLoginRequest(UserLoginDto userLoginDto, IGsonRequestCallback<LoginResponseDto> requestCallback, final String TAG) {
        // Unlike every other method here, login builds a plain GsonVolleyRequestProxy rather than
        // a NewMeAutoRedirectRequestProxy.
        GsonVolleyRequestProxy<LoginResponseDto> requestProxy = new GsonVolleyRequestProxy<LoginResponseDto>(LoginResponseDto.class, requestCallback, TIMEOUT_MILLIS);
        JSONObject jsonParams = prepareParams(userLoginDto);

        // TextUtils.isEmpty is true for both null and "". A DTO with no Facebook token therefore
        // posts to urlLogin, and any non-empty token, even a single character, switches to
        // urlLoginFacebook.
        String url = TextUtils.isEmpty(userLoginDto.getFacebookAccessToken())
                ? urlBase + urlLogin
                : urlBase + urlLoginFacebook;

        // NewMeHeaders is built without a JWT here, since the caller supplies credentials in the
        // body instead.
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(), false, TAG);
    }

    /**
     * Acción para Obtener información del usuario
     */
    void doGetUserInfoRequest(boolean isSimplify, String jwt, IGsonRequestCallback<UserDto> requestCallback, final String TAG) {
        String urlGetUSerInfo = urlBase + urlUserInfo;
        if (isSimplify) {
            // With isSimplify true the URL becomes urlBase + urlUserInfo + "/simplified". This is
            // a plain suffix, so urlUserInfo must not end with a slash or query string for the
            // path to stay well formed.
            urlGetUSerInfo += "/simplified";
        }
        NewMeAutoRedirectRequestProxy<UserDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto>(UserDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(urlGetUSerInfo, new NewMeHeaders(jwt), false, TAG);
    }


    /**
     * Acción para recuperar la contraseña
     */
    void doRecoverPasswordRequest(String email, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        String url = urlBase + urlRecoverPassword;
        url += "?email=" + Uri.encode(email);
        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        // This GET is sent with JWT-less headers, matching the login call; the email in the query
        // is the only identifying input.
        requestProxy.getAsync(url, new NewMeHeaders(), false, TAG);
    }

    /**
     * Accion para actualizar hardware Id
     */
    void doPutHardwareId(String jwt, long memberId, DeviceDto deviceDto, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        String urlPutHardwareId = urlBase + urlHardwareId;
        // The member id fills the path's placeholder. For a "%d" placeholder and memberId 42, that
        // segment becomes "42".
        urlPutHardwareId = String.format(Locale.getDefault(), urlPutHardwareId, memberId);

        // The DeviceDto is sent as the PUT body with only its @Expose fields.
        JSONObject jsonParams = prepareParams(deviceDto);
        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(urlPutHardwareId, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Obtener lista de datos de lanzamiento
     */
    void doGetLaunchData(String locale, IGsonRequestCallback<LaunchResponseDto> requestCallback, final String TAG) {
        NewMeAutoRedirectRequestProxy<LaunchResponseDto> requestProxy = new NewMeAutoRedirectRequestProxy<LaunchResponseDto>(LaunchResponseDto.class, requestCallback, TIMEOUT_MILLIS);

        // locale is appended without encoding, so it must already be a valid path segment.
        requestProxy.getAsync(urlBase + urlLaunchData + "/" + locale, new NewMeHeaders(), false, TAG);
    }

    /**
     * Acción para Obtener equipamiento
     */
    public void doGetEquipmentRequest(String jwt, long memberId, IGsonRequestCallback<GetEquipmentResponse> requestCallback, final String TAG) {
        String url = urlBase + urlEquipments;
        // Same base-plus-format pattern as doPutHardwareId; the reply is parsed as a single
        // GetEquipmentResponse.
        url = String.format(Locale.getDefault(), url, memberId);
        NewMeAutoRedirectRequestProxy<GetEquipmentResponse> requestProxy = new NewMeAutoRedirectRequestProxy<GetEquipmentResponse>(GetEquipmentResponse.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Seleccionar equipamiento
     */
    public void doSelectEquipmentRequest(String jwt, long memberId, EquipmentSelectionDto[] equipmentSelectionDtos, IGsonRequestCallback<EquipmentSelectionDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlListEquipments;
        url = String.format(Locale.getDefault(), url, memberId);
        // Because equipmentSelectionDtos has an array static type, the compiler picks the T[]
        // overload of prepareParams, so the body is a JSONArray rather than an object.
        JSONArray jsonParams = prepareParams(equipmentSelectionDtos);
        NewMeAutoRedirectRequestProxy<EquipmentSelectionDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<EquipmentSelectionDto[]>(EquipmentSelectionDto[].class, requestCallback, TIMEOUT_MILLIS);

        // POST selects the listed items, and the server's reply is read as an
        // EquipmentSelectionDto array.
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Des-seleccionar equipamiento
     */
    public void doUnselectEquipmentRequest(String jwt, long memberId, EquipmentSelectionDto[] equipmentSelectionDtos, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        // Shares urlListEquipments and the JSONArray body with doSelectEquipmentRequest. Only the
        // HTTP verb (PUT instead of POST) and the Void response type tell the two apart.
        String url = urlBase + urlListEquipments;
        url = String.format(Locale.getDefault(), url, memberId);

        JSONArray jsonParams = prepareParams(equipmentSelectionDtos);
        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Actualizar objetivo
     */
    public void doUpdateGoalRequest(String jwt, long userId, MemberGoalDto memberGoalDto, IGsonRequestCallback<MemberGoalDto> requestCallback, final String TAG) {
        String url = urlBase + urlGoal;
        // The parameter is named userId here, but it fills the path placeholder exactly as
        // memberId does elsewhere.
        url = String.format(Locale.getDefault(), url, userId);
        JSONObject jsonParams = prepareParams(memberGoalDto);
        NewMeAutoRedirectRequestProxy<MemberGoalDto> requestProxy = new NewMeAutoRedirectRequestProxy<MemberGoalDto>(MemberGoalDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Cambiar fecha Nacimiento
     */
    public void doUpdateBirthdateRequest(UserDto userDto, IGsonRequestCallback<UserDto.BasicDto> requestCallback, final String TAG) {
        String url = urlBase + urlBirthdate;
        // Both the path id and, below, the JWT are taken from the passed UserDto. Its getBasic()
        // must be non-null or this line throws before any request is made.
        url = String.format(Locale.getDefault(), url, userDto.getBasic().getId());

        // Only the basic section is serialized, so any birthdate change must already be set on
        // userDto.getBasic() before the call.
        JSONObject jsonParams = prepareParams(userDto.getBasic());
        NewMeAutoRedirectRequestProxy<UserDto.BasicDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto.BasicDto>(UserDto.BasicDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(userDto.getJwt()), false, TAG);
    }

    /**
     * Acción para Cambiar el genero
     */
    public void doUpdateGenderRequest(UserDto userDto, IGsonRequestCallback<UserDto.BasicDto> requestCallback, final String TAG) {
        String url = urlBase + urlGender;
        url = String.format(Locale.getDefault(), url, userDto.getBasic().getId());

        // Sends the same basic section as the birthdate and avatar calls. Which field the server
        // reads is set only by the URL, so the gender must already be updated in that section.
        JSONObject jsonParams = prepareParams(userDto.getBasic());
        NewMeAutoRedirectRequestProxy<UserDto.BasicDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto.BasicDto>(UserDto.BasicDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(userDto.getJwt()), false, TAG);
    }

    /**
     * Acción para Actualizar altura
     */
    public void doUpdateHeightRequest(UserDto userDto, IGsonRequestCallback<UserDto.ActivityProfileDto> requestCallback, final String TAG) {
        String url = urlBase + urlHeight;
        // The id still comes from the basic section, while the body is the activity profile
        // instead.
        url = String.format(Locale.getDefault(), url, userDto.getBasic().getId());

        // getActivityProfile() is the only part sent. If it is null, prepareParams gets "null"
        // from Gson, fails to parse it, and the body becomes null.
        JSONObject jsonParams = prepareParams(userDto.getActivityProfile());
        NewMeAutoRedirectRequestProxy<UserDto.ActivityProfileDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto.ActivityProfileDto>(UserDto.ActivityProfileDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(userDto.getJwt()), false, TAG);
    }

    /**
     * Acción para Actualizar las preferencias del usuario
     */
    public void doUpdateDataRequest(UserDto userDto, IGsonRequestCallback<UserDto> requestCallback, final String TAG) {
        String url = urlBase + urlUserPreferences;
        url = String.format(Locale.getDefault(), url, userDto.getBasic().getId());

        // Unlike the other UserDto-based updates, this one serializes the entire UserDto, and the
        // reply is parsed as a full UserDto.
        JSONObject jsonParams = prepareParams(userDto);
        NewMeAutoRedirectRequestProxy<UserDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto>(UserDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(userDto.getJwt()), false, TAG);
    }

    /**
     * Acción para Actualizar las Unidades
     */
    public void doUpdateUnitsRequest(String jwt, long userId, UserDto.UnitsDto unitsDto, IGsonRequestCallback<UserDto.UnitsDto> requestCallback, final String TAG) {
        String url = urlBase + urlUserUnits;
        url = String.format(Locale.getDefault(), url, userId);
        // The units DTO travels alone. The caller passes the JWT and user id separately rather
        // than through a UserDto.
        JSONObject jsonParams = prepareParams(unitsDto);
        NewMeAutoRedirectRequestProxy<UserDto.UnitsDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto.UnitsDto>(UserDto.UnitsDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para Actualizar la imagen de perfil
     */
    public void doUpdateProfileImageRequest(UserDto userDto, IGsonRequestCallback<UserDto.BasicDto> requestCallback, final String TAG) {
        String url = urlBase + urlAvatar;
        url = String.format(Locale.getDefault(), url, userDto.getBasic().getId());

        // The avatar is carried inside the basic section, so the image data must be set on
        // userDto.getBasic() beforehand.
        JSONObject jsonParams = prepareParams(userDto.getBasic());
        NewMeAutoRedirectRequestProxy<UserDto.BasicDto> requestProxy = new NewMeAutoRedirectRequestProxy<UserDto.BasicDto>(UserDto.BasicDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(userDto.getJwt()), false, TAG);
    }

    /**
     * Acción para Obtener lista de pesos
     */
    public void doGetWeightsRequest(String jwt, long memberId, IGsonRequestCallback<WeightDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlListWeights;
        // GET with no body; the reply is parsed as a WeightDto array, one element per JSON array
        // entry.
        url = String.format(Locale.getDefault(), url, memberId);

        NewMeAutoRedirectRequestProxy<WeightDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<WeightDto[]>(WeightDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    public void doGetAbdominalPerimetersRequest(String jwt, long memberId, IGsonRequestCallback<AbdominalPerimeterDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlListAbdominalPerimeters;
        // Same shape as the weights list, with the reply parsed as an AbdominalPerimeterDto array.
        url = String.format(Locale.getDefault(), url, memberId);

        NewMeAutoRedirectRequestProxy<AbdominalPerimeterDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<AbdominalPerimeterDto[]>(AbdominalPerimeterDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    public void doGetWorkoutCaloriesRequest(String jwt, long memberId, IGsonRequestCallback<CaloriesDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlWorkoutCalories;
        // GET of the member's calorie records, parsed as a CaloriesDto array.
        url = String.format(Locale.getDefault(), url, memberId);

        NewMeAutoRedirectRequestProxy<CaloriesDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<CaloriesDto[]>(CaloriesDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para actualizar perímetros abdominales
     */
    public void doRecordAbdominalPerimetersRequest(String jwt, long memberId, AbdominalPerimeterDto abdominalPerimeterDto, IGsonRequestCallback<AbdominalPerimeterDto> requestCallback, final String TAG) {
        String url = urlBase + urlAbdominalPerimeter;
        url = String.format(Locale.getDefault(), url, memberId);

        // A single measurement is POSTed, and the server's reply is read back into an
        // AbdominalPerimeterDto.
        JSONObject jsonParams = prepareParams(abdominalPerimeterDto);
        NewMeAutoRedirectRequestProxy<AbdominalPerimeterDto> requestProxy = new NewMeAutoRedirectRequestProxy<AbdominalPerimeterDto>(AbdominalPerimeterDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para actualizar peso
     */
    public void doRecordWeightRequest(String jwt, long memberId, WeightDto weightDto, IGsonRequestCallback<WeightDto> requestCallback, final String TAG) {
        String url = urlBase + urlWeight;
        url = String.format(Locale.getDefault(), url, memberId);

        // A single weight is POSTed, and the reply is parsed as a WeightDto, mirroring the
        // perimeter call above.
        JSONObject jsonParams = prepareParams(weightDto);
        NewMeAutoRedirectRequestProxy<WeightDto> requestProxy = new NewMeAutoRedirectRequestProxy<WeightDto>(WeightDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para obtener el historial del usuario
     */
    public void doGetHistoryActions(String jwt, IGsonRequestCallback<MemberHistoryDto[]> requestCallback, final String TAG) {
        // No id is formatted into this URL; the only per-user input sent is the JWT header.
        String url = urlBase + urlActionsHistory;

        NewMeAutoRedirectRequestProxy<MemberHistoryDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<MemberHistoryDto[]>(MemberHistoryDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para obtener el progreso actual del usuario
     */
    public void doGetCurrentProgress(String jwt, long memberId, IGsonRequestCallback<MemberWorkoutProgressDto> requestCallback, final String TAG) {
        String url = urlBase + urlCurrentProgress;
        // The member id fills the path placeholder, and the reply is one MemberWorkoutProgressDto.
        url = String.format(Locale.getDefault(), url, memberId);

        NewMeAutoRedirectRequestProxy<MemberWorkoutProgressDto> requestProxy = new NewMeAutoRedirectRequestProxy<MemberWorkoutProgressDto>(MemberWorkoutProgressDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    public void doGetPersonalData(String jwt, long memberId, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        String url = urlBase + urlPersonalData;
        url = String.format(Locale.getDefault(), url, memberId);

        // The proxy is typed Void, so the callback gets no parsed object even though this is a
        // GET.
        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para obtener la lista de FAQ's
     */
    public void doGetFaqRequest(String jwt, IGsonRequestCallback<FaqSectionDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlFaq;

        NewMeAutoRedirectRequestProxy<FaqSectionDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<FaqSectionDto[]>(FaqSectionDto[].class, requestCallback, TIMEOUT_MILLIS);

        // The fourth argument is true here, while every other request in this class passes false.
        requestProxy.getAsync(url, new NewMeHeaders(jwt), true, TAG);
    }

    public void doGetTipRequest(String jwt, IGsonRequestCallback<TipDto> requestCallback, final String TAG) {
        // No id is formatted into the URL; the reply is a single TipDto.
        String url = urlBase + urlTip;

        NewMeAutoRedirectRequestProxy<TipDto> requestProxy = new NewMeAutoRedirectRequestProxy<TipDto>(TipDto.class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para obtener las sugerencias de workouts
     */
    public void doPostWorkoutsSuggestionsRequest(String jwt, WorkoutBuildDto workoutBuildDto, IGsonRequestCallback<SuggestionsDto> requestCallback, final String TAG) {
        String url = urlBase + urlWorkoutsSuggestions;

        // The suggestions request waits 40000 ms, that is 40 seconds or four times TIMEOUT_MILLIS,
        // before the proxy's timeout applies.
        NewMeAutoRedirectRequestProxy<SuggestionsDto> requestProxy = new NewMeAutoRedirectRequestProxy<SuggestionsDto>(SuggestionsDto.class, requestCallback, 40000);

        // The body is built after the proxy exists, but both are ready before postAsync, so the
        // order between these two lines does not matter.
        JSONObject jsonParams = prepareParams(workoutBuildDto);
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para empezar el workout main
     */
    public void doPostStartWorkout(String jwt, WorkoutProgramBuildDto workoutProgramBuildDto, IGsonRequestCallback<WorkoutMemberDto> requestCallback, final String TAG) {
        String url = urlBase + urlWorkoutMain;

        // The reply is a WorkoutMemberDto. Its id is the kind of value doPostInsertWorkout takes
        // as idWorkoutMember.
        NewMeAutoRedirectRequestProxy<WorkoutMemberDto> requestProxy = new NewMeAutoRedirectRequestProxy<WorkoutMemberDto>(WorkoutMemberDto.class, requestCallback, TIMEOUT_MILLIS);

        JSONObject jsonParams = prepareParams(workoutProgramBuildDto);
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para insertar el calentamiento o, en la fase 2, la vuelta a la calma
     */
    public void doPostInsertWorkout(String jwt, int idWorkoutMember, WorkoutProgramBuildDto workoutProgramBuildDto, IGsonRequestCallback<WorkoutProgramDto> requestCallback, final String TAG) {
        // Only an exact match with WorkoutDto.STRETCHING_PHASE selects the calm-down path; every
        // other phase value, including unexpected ones, goes to the warm-up path.
        String url = urlBase + (workoutProgramBuildDto.getPhase() == WorkoutDto.STRETCHING_PHASE ? urlWorkoutCalmdown : urlWorkoutWarmUp);

        // Formatting happens after the path choice, so both calm-down and warm-up resources need
        // the same single placeholder for idWorkoutMember.
        url = String.format(Locale.getDefault(), url, idWorkoutMember);

        NewMeAutoRedirectRequestProxy<WorkoutProgramDto> requestProxy = new NewMeAutoRedirectRequestProxy<WorkoutProgramDto>(WorkoutProgramDto.class, requestCallback, TIMEOUT_MILLIS);

        // The same WorkoutProgramBuildDto whose phase chose the URL is also serialized as the
        // body.
        JSONObject jsonParams = prepareParams(workoutProgramBuildDto);
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para terminar el workout
     */
    public void doPutFinishWorkout(String jwt, int workoutSessionId, FeedbackDto feedbackDto, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        String url = urlBase + urlWorkoutFinish;
        // The session id fills the placeholder, and the feedback DTO is sent as the PUT body.
        url = String.format(Locale.getDefault(), url, workoutSessionId);

        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        JSONObject jsonParams = prepareParams(feedbackDto);
        requestProxy.putAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Acción para obtener el historial de fidelización del usuario
     */
    public void doGetLoyaltyActionHistory(String jwt, IGsonRequestCallback<LoyaltyActionHistoryDto[]> requestCallback, final String TAG) {
        // No id is formatted into this URL; the reply is parsed as a LoyaltyActionHistoryDto
        // array.
        String url = urlBase + urlLoyaltyActionHistoryUser;

        NewMeAutoRedirectRequestProxy<LoyaltyActionHistoryDto[]> requestProxy = new NewMeAutoRedirectRequestProxy
                <LoyaltyActionHistoryDto[]>(LoyaltyActionHistoryDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para obtener los referidos del usuario
     */
    public void doGetLoyaltyReferrals(String jwt, IGsonRequestCallback<LoyaltyReferralsDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlLoyaltyReferrals;

        // GET without an id in the path, parsed as a LoyaltyReferralsDto array.
        NewMeAutoRedirectRequestProxy<LoyaltyReferralsDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<LoyaltyReferralsDto[]>(LoyaltyReferralsDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Sends a cheer to a referred friend; the request has no body.
     */
    public void doPostCheerFriend(String jwt, long friendId, IGsonRequestCallback<Void> requestCallback, final String TAG) {
        String url = urlBase + urlCheerFriend;
        // The friend id, not the caller's member id, is what fills this path's placeholder.
        url = String.format(Locale.getDefault(), url, friendId);

        NewMeAutoRedirectRequestProxy<Void> requestProxy = new NewMeAutoRedirectRequestProxy<Void>(Void.class, requestCallback, TIMEOUT_MILLIS);

        // The body argument is null rather than an empty JSONObject.
        requestProxy.postAsync(url, null, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para obtener la lista de items de recompensa
     */
    public void doGetListRewardsItems(String jwt, long memberId, IGsonRequestCallback<LoyaltyRewardItemDto[]> requestCallback, final String TAG) {
        String url = urlBase + urlLoyaltyRewardsItems;
        // The member id fills the placeholder, and the reply is a LoyaltyRewardItemDto array.
        url = String.format(Locale.getDefault(), url, memberId);

        NewMeAutoRedirectRequestProxy<LoyaltyRewardItemDto[]> requestProxy = new NewMeAutoRedirectRequestProxy<LoyaltyRewardItemDto[]>(LoyaltyRewardItemDto[].class, requestCallback, TIMEOUT_MILLIS);

        requestProxy.getAsync(url, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para canjear una recompensa
     */
    public void doPostExchangeReward(String jwt, int idReward, IGsonRequestCallback<MemberCodeDto> requestCallback, final String TAG) {
        String url = urlBase + urlExchangeReward;
        NewMeAutoRedirectRequestProxy<MemberCodeDto> requestProxy = new NewMeAutoRedirectRequestProxy<MemberCodeDto>(MemberCodeDto.class, requestCallback, TIMEOUT_MILLIS);

        // idReward is an int, so string concatenation yields only digits and an optional minus
        // sign, and no encoding is needed. For example, 7 gives "?idReward=7". The POST body is
        // null.
        requestProxy.postAsync(url + "?idReward=" + idReward, null, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para enviar una recompensa
     */
    public void doPostSendReward(String jwt, MemberCodeDto memberCodeDto, IGsonRequestCallback<MemberCodeDto> requestCallback, final String TAG) {
        String url = urlBase + urlSendReward;
        NewMeAutoRedirectRequestProxy<MemberCodeDto> requestProxy = new NewMeAutoRedirectRequestProxy<MemberCodeDto>(MemberCodeDto.class, requestCallback, TIMEOUT_MILLIS);

        // The MemberCodeDto is both the body sent and the type of the reply.
        JSONObject jsonParams = prepareParams(memberCodeDto);
        requestProxy.postAsync(url, jsonParams, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Accion para canjear un codigo de recompensa para el propio usuario
     */
    public void doPostExchangeCodeReward(String jwt, String code, IGsonRequestCallback<MemberCodeDto> requestCallback, final String TAG) {
        String url = urlBase + urlExchangeCodeReward;
        // Uri.encode turns spaces and reserved characters into escapes, so "AB 1&2" is sent as
        // "AB%201%262" and cannot split into extra query parameters.
        NewMeAutoRedirectRequestProxy<MemberCodeDto> requestProxy = new NewMeAutoRedirectRequestProxy<MemberCodeDto>(MemberCodeDto.class, requestCallback, TIMEOUT_MILLIS);

        // This request has no body. The code travels only in the query string.
        requestProxy.postAsync(url + "?code=" + Uri.encode(code), null, new NewMeHeaders(jwt), false, TAG);
    }

    /**
     * Converts a DTO to a JSONObject by way of the exposed-fields Gson text. It returns null,
     * after printing the stack trace, whenever that text does not parse as an object.
     */
    public static <T> JSONObject prepareParams(T object) {
        JSONObject jsonParams = null;
        try {
            // A null argument serializes to the text "null". That parses to JSONObject.NULL rather
            // than an object, so the constructor throws, the catch runs, and null is returned.
            jsonParams = new JSONObject(gsonToString(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * Chosen over the single-object overload whenever the argument's static type is an array. It
     * yields a JSONArray with the same exposed-fields-only and null-on-failure rules.
     */
    public static <T> JSONArray prepareParams(T[] object) {
        JSONArray jsonParams = null;
        try {
            // A null array also serializes to "null", which is not a JSON array, so this path
            // returns null as well.
            jsonParams = new JSONArray(gsonToString(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    public static <T> JSONArray createParams(T[] object) {
        JSONArray json = null;
        try {
            json = new JSONArray(gsonToStringAllFields(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String gsonToString(Object object) {
        return new GsonBuilder().disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
    }

    private static String gsonToStringAllFields(Object object) {
        // Default Gson settings: every non-static, non-transient field is written, @Expose is
        // ignored, and HTML escaping stays on.
        return new Gson().toJson(object);
    }
}
