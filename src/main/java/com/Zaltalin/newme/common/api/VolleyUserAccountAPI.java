/*
 * Implements the account endpoints on a shared NewMeAPI: completing an account, email or Facebook
 * login, fetching user info, password recovery and replacing the device. Most methods follow one
 * pattern. Each hands its input to a NewMeAPI call with an IGsonRequestCallback adapter and this
 * instance's tag for that operation, then forwards success or failure to the caller's callback,
 * and destroy cancels by those tags. Facebook login is the involved path: it obtains a token,
 * reads the profile through the Graph API, fills the caller's UserLoginDto and then reuses login,
 * so both routes share the server error mapping. Login and user-info calls also tag Crashlytics
 * reports with the user's email and id.
 */
package com.Zaltalin.newme.common.api;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.ErrorsDto;
import com.Zaltalin.newme.common.model.server.LoginResponseDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.Zaltalin.newme.common.model.server.facebook.FacebookUserDto;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class VolleyUserAccountAPI implements UserAccountAPI {

    private final NewMeAPI api;
    /**
     * Per-operation request tags; they share one random suffix from the constructor and are what
     * destroy cancels.
     */
    private final String completeAccountTag;
    private final String loginTag;
    private final String getUserInfoTag;
    private final String recoverPasswordTag;
    private final String replaceDeviceTag;

    public VolleyUserAccountAPI(NewMeAPI api) {
        this.api = api;
        // Range 100 to 100000, as nextInt(99901) returns 0 to 99900; a draw of 0 gives tags ending
        // in _100.
        int identifier = new Random().nextInt(99901) + 100;
        completeAccountTag = "newme_complete_account_" + identifier;
        loginTag = "newme_login_" + identifier;
        getUserInfoTag = "newme_get_user_info_" + identifier;
        recoverPasswordTag = "newme_recover_password_" + identifier;
        replaceDeviceTag = "newme_replace_device_" + identifier;
    }

    @Override
    public void destroy() {
        // Only requests sent through NewMeAPI carry these tags; the Facebook login and Graph
        // request started by loginWithFacebook are not cancelled here, though the server login
        // call they lead to is.
        api.cancelPendingRequests(completeAccountTag);
        api.cancelPendingRequests(loginTag);
        api.cancelPendingRequests(getUserInfoTag);
        api.cancelPendingRequests(recoverPasswordTag);
        api.cancelPendingRequests(replaceDeviceTag);
    }

    @Override
    public void completeAccount(String jwt, UserDto userDto,
                                final CompleteAccountCallback callback) {
        // The caller's UserDto is sent; on success it is the UserDto decoded from the reply that
        // reaches the callback.
        api.doCompleteAccountRequest(
                jwt,
                userDto,
                new GsonVolleyRequestProxy.IGsonRequestCallback<UserDto>() {
                    @Override
                    public void onRequestSuccess(UserDto userDto, String message) {
                        callback.onCompleteSuccess(userDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onCompleteError();
                    }
                },
                completeAccountTag
        );
    }

    @Override
    public void login(UserLoginDto userLoginDto, final LoginUserCallback callback) {
        // Set before the request goes out, so crash reports raised during login already carry the
        // email; userLoginDto must be non-null here.
        Crashlytics.setUserEmail(userLoginDto.getEmail());
        api.doLoginRequest(
                userLoginDto,
                new GsonVolleyRequestProxy.IGsonRequestCallback<LoginResponseDto>() {
                    @Override
                    public void onRequestSuccess(LoginResponseDto loginResponseDto, String message) {
                        // The numeric user id from the response becomes the Crashlytics identifier
                        // before the caller hears of the success.
                        Crashlytics.setUserIdentifier(Long.toString(loginResponseDto.getIdUser()));
                        callback.onLoginSuccess(
                                loginResponseDto.getJwt(),
                                loginResponseDto.getIdUser(),
                                loginResponseDto.isComplete()
                        );
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        ErrorsDto.ErrorDto errorDto;
                        int errorCode;
                        // Every decoding step may fail: error may be null, it may lack a
                        // networkResponse, the body may not be valid JSON, or the errors list may
                        // be empty so get(0) throws. Each such failure is caught and reported as
                        // onLoginError(false), so only a readable first error reaches the switch.
                        try {
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            Gson gson = new GsonBuilder().create();
                            ErrorsDto errorsResponse = gson.fromJson(responseBody, ErrorsDto.class);
                            errorDto = errorsResponse.getErrors().get(0);
                            errorCode = errorDto.getCode();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onLoginError(false);
                            return;
                        }
                        // Only the first error's code decides the path: UNAUTHORIZED_CODE goes to
                        // onLoginDenied, DIFFERENT_HARDWARE_ID_CODE goes to the conflict path with
                        // the developer message, and any other code is a plain failure.
                        switch (errorCode) {
                            case ErrorsDto.UNAUTHORIZED_CODE:
                                callback.onLoginDenied();
                                break;
                            case ErrorsDto.DIFFERENT_HARDWARE_ID_CODE:
                                callback.onLoginConflict(errorDto.getMessageDeveloper());
                                break;
                            default:
                                callback.onLoginError(false);
                                break;
                        }
                    }
                },
                loginTag
        );
    }

    @Override
    public void loginWithFacebook(final UserLoginDto userLoginDto, Activity activity,
                                  CallbackManager callbackManager,
                                  final LoginUserCallback callback) {
        LoginManager loginManager = LoginManager.getInstance();
        // Logging out first clears any Facebook session already held, so the read-permission login
        // below starts anew instead of reusing it.
        loginManager.logOut();
        loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        // The outcome is delivered through callbackManager, so this callback fires only once the
        // hosting activity forwards its activity result to that manager.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final String facebookAccessToken = loginResult.getAccessToken().getToken();
                // The raw token is captured first because the Graph "me" reply carries only the
                // fields requested below, which do not include it.
                GraphRequest graphRequest = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject jsonObject,
                                                    GraphResponse response) {
                                try {
                                    // getFacebookUserDto returns null when the JSON cannot be
                                    // mapped. The following getEmail call then throws, and that
                                    // lands in the catch below as onLoginError(false), as does any
                                    // other exception while copying fields.
                                    FacebookUserDto facebookUser = getFacebookUserDto(jsonObject,
                                            facebookAccessToken);
                                    userLoginDto.setEmail(facebookUser.getEmail());
                                    userLoginDto.setFacebookAccessToken(facebookUser.getFacebookAccessToken());
                                    userLoginDto.setFacebookId(facebookUser.getFacebookId());
                                    // From here the flow is the plain email login, so Crashlytics
                                    // tagging and the error-code mapping apply unchanged; the DTO
                                    // now carries the Facebook email, token and id.
                                    login(userLoginDto, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onLoginError(false);
                                }
                            }
                        }
                );
                Bundle parameters = new Bundle();
                parameters.putString("fields",
                        "id, name, first_name, last_name, email, picture.type(large)");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    // true marks a user cancellation, as opposed to false for every real failure
                    // reported by this class.
                    callback.onLoginError(true);
                }
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onLoginError(false);
                }
            }
        });
    }

    @Override
    public void getUserInfo(boolean returnSettings, String jwt, final GetUserInfoCallback callback) {
        api.doGetUserInfoRequest(
                returnSettings,
                jwt,
                new GsonVolleyRequestProxy.IGsonRequestCallback<UserDto>() {
                    @Override
                    public void onRequestSuccess(UserDto userDto, String message) {
                        // getBasic must be non-null in the reply; its id and email tag Crashlytics
                        // before the caller receives the user.
                        Crashlytics.setUserIdentifier(Long.toString(userDto.getBasic().getId()));
                        Crashlytics.setUserEmail(userDto.getBasic().getEmail());
                        callback.onGetSuccess(userDto);
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onGetError();
                    }
                },
                getUserInfoTag
        );
    }

    @Override
    public void recoverPassword(String email, final RecoverPasswordCallback callback) {
        api.doRecoverPasswordRequest(
                email,
                new GsonVolleyRequestProxy.IGsonRequestCallback<Void>() {
                    @Override
                    public void onRequestSuccess(Void response, String message) {
                        callback.onRecoverSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onRecoverError();
                    }
                },
                recoverPasswordTag
        );
    }

    @Override
    public void replaceDevice(String jwt, long userId, DeviceDto deviceDto,
                              final ReplaceDeviceCallback callback) {
        // The DeviceDto is sent for userId; the reply type is Void, so success carries no data.
        api.doPutHardwareId(
                jwt,
                userId,
                deviceDto,
                new GsonVolleyRequestProxy.IGsonRequestCallback<Void>() {
                    @Override
                    public void onRequestSuccess(Void response, String message) {
                        callback.onReplaceSuccess();
                    }

                    @Override
                    public void onRequestError(@Nullable VolleyError error, @Nullable Exception e,
                                               String message) {
                        callback.onReplaceError();
                    }
                },
                replaceDeviceTag
        );
    }

    // AUXILIARY

    private FacebookUserDto getFacebookUserDto(JSONObject jsonObject, String facebookAccessToken) {
        try {
            // The Graph JSONObject is serialised back to text so Gson can map it onto
            // FacebookUserDto, and then the access token is added. Any mapping failure is
            // swallowed and yields null, which callers must handle.
            FacebookUserDto facebookUser = new GsonBuilder().create().fromJson(
                    jsonObject.toString()
                    , FacebookUserDto.class
            );
            facebookUser.setFacebookAccessToken(facebookAccessToken);
            return facebookUser;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the first name, last name and email from the Facebook profile into the basic part of
     * userInfo, attaches the Facebook token and id, and sets country and zip code. It changes
     * userInfo in place and returns that same object. It returns null without touching userInfo
     * when the profile is null or any required value is empty.
     */
    private UserDto prepareUserWithFacebookData(FacebookUserDto loginFacebookUser,
                                                UserDto userInfo) {
        if (loginFacebookUser == null) {
            return null;
        }
        String facebookAccessToken = loginFacebookUser.getFacebookAccessToken();
        String name = loginFacebookUser.getFirstName();
        String lastName = loginFacebookUser.getLastName();
        String email = loginFacebookUser.getEmail();
        // Country comes from the device's default locale, not from Facebook; a locale en_US gives
        // "US", while a locale without a country gives an empty string and so a null result below.
        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        if (TextUtils.isEmpty(facebookAccessToken) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(countryCode)) {
            return null;
        }
        userInfo.getBasic().setName(name);
        userInfo.getBasic().setLastName(lastName);
        userInfo.getBasic().setEmail(email);
        UserDto.FacebookDto facebook = UserDto.FacebookDto.builder()
                .facebookAccessToken(facebookAccessToken)
                .facebookId(loginFacebookUser.getFacebookId())
                .build();
        userInfo.setFacebookCredentials(facebook);
        userInfo.setCountryCode(countryCode);
        // The zip code is set to an empty string rather than left as whatever userInfo held.
        userInfo.setZipCode("");
        return userInfo;
    }

}
