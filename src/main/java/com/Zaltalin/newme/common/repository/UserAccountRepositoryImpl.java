/*
 * Implements the account operations on top of UserAccountAPI and UserPersistence, converting
 * UserDto to User and back with the injected mapper. A successful login writes only the JWT and
 * member id into the stored user, or into a blank one. Fetching the profile and completing the
 * account instead replace the stored user entirely, keeping the feeling state and available time
 * taken from the stored properties. Fetching the profile also switches the app's locale to the
 * user's language id. Both login routes clear the member id on the outgoing device data, and they
 * turn the API's cancelled flag into separate cancelled or error callbacks.
 */
package com.Zaltalin.newme.common.repository;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.api.UserAccountAPI;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.mapper.user.UserServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.facebook.CallbackManager;

import java.util.Locale;

public class UserAccountRepositoryImpl implements UserAccountRepository
{
    private final UserAccountAPI api;
    private final UserPersistence persistence;
    private final UserServerToDomainMapper userMapper;

    public UserAccountRepositoryImpl(UserAccountAPI api, UserPersistence persistence, UserServerToDomainMapper userMapper)
    {
        this.persistence = persistence;
        this.userMapper = userMapper;
        this.api = api;
    }

    @Override
    public void destroy() {
        api.destroy();
    }

    @Override
    public long getIdMemberFromPersistence()
    {
        return persistence.getProperties().getIdMember();
    }

    @Override
    public String getJwtFromPersistence()
    {
        return persistence.getProperties().getJwt();
    }

    @Override
    public String getEmailFromPersistence()
    {
        return persistence.getProperties().getEmail();
    }

    @Override
    public User getUserFromPersistence()
    {
        User user = persistence.getUser();
        // Never returns null: when nothing is stored, a blank user is built, so
        // processLoginSuccess can always set fields on the result.
        return user == null ? User.builder().build() : user;
    }

    @Override
    public void completeAccount(final User user, final CompleteAccountCallback callback)
    {
        UserDto dto = userMapper.reverse(user);
        // Device information is attached after the reverse mapping, so it replaces any device
        // value the mapper produced.
        addDeviceDto(dto);

        // Authenticates with the JWT of the user being completed, not the persisted one.
        api.completeAccount(user.getJwt(), dto, new UserAccountAPI.CompleteAccountCallback()
        {
            @Override
            public void onCompleteSuccess(UserDto dto)
            {
                User newUser = userMapper.map(dto);
                // The stored user is replaced before the caller is told, so the caller reads the
                // updated profile from persistence.
                replaceUserInPersistence(newUser);
                callback.onCompleteSuccess(newUser);
            }

            @Override
            public void onCompleteError() {
                callback.onCompleteError();
            }
        });
    }

    @Override
    public void storeUserInPersistence(User user)
    {
        persistence.storeUser(user);
    }

    private void addDeviceDto(final UserDto dto)
    {
        dto.setDevice(DeviceDto.buildFromSystem(null));
    }

    @Override
    public void login(UserLoginDto user, final LoginUserCallback callback)
    {
        // Mutates the caller's UserLoginDto in place; getMemberDevice() must be non-null or this
        // step fails.
        removeUnusedParametersInLogin(user);

        api.login(user, new UserAccountAPI.LoginUserCallback()
        {
            @Override
            public void onLoginSuccess(String jwt, long idMember, boolean updateTerms)
            {
                processLoginSuccess(jwt, idMember, updateTerms, callback);
            }

            @Override
            public void onLoginDenied() {
                callback.onLoginDenied();
            }

            @Override
            public void onLoginConflict(String email) {
                callback.onLoginConflict(email);
            }

            @Override
            public void onLoginError(boolean wasCancelled)
            {
                // The API reports cancellation as an error with a flag; here it is split into
                // onLoginCancelled or onLoginError.
                if (wasCancelled) callback.onLoginCancelled();
                else callback.onLoginError();
            }
        });
    }

    @Override
    public void loginWithFacebook(UserLoginDto user, Activity activity, CallbackManager callbackManager, final LoginUserCallback callback)
    {
        removeUnusedParametersInLogin(user);

        api.loginWithFacebook(user, activity,callbackManager, new UserAccountAPI.LoginUserCallback()
        {
            @Override
            public void onLoginSuccess(String jwt, long idMember, boolean updateTerms)
            {
                processLoginSuccess(jwt, idMember, updateTerms, callback);
            }

            @Override
            public void onLoginDenied() {
                callback.onLoginDenied();
            }

            @Override
            public void onLoginConflict(String email) {
                callback.onLoginConflict(email);
            }

            @Override
            public void onLoginError(boolean wasCancelled)
            {
                if (wasCancelled)
                    callback.onLoginCancelled();
                else
                    callback.onLoginError();
            }
        });
    }

    private void removeUnusedParametersInLogin(UserLoginDto user)
    {
        // The member id is nulled so the login request carries no member id on the device.
        user.getMemberDevice().setIdMember(null);
    }

    private void processLoginSuccess(String jwt, long idMember, boolean updateTerms, LoginUserCallback callback)
    {
        // Merges into the existing stored user rather than replacing it, so profile fields stored
        // earlier survive a login; only the JWT and id change.
        User currentUser = getUserFromPersistence();
        currentUser.setJwt(jwt);
        currentUser.setId(idMember);
        storeUserInPersistence(currentUser);

        callback.onLoginSuccess(jwt, idMember, updateTerms);
    }

    @Override
    public void getUserInfo(final boolean acceptPrivacyConditions, final String jwt, final GetUserInfoCallback callback)
    {
        api.getUserInfo(acceptPrivacyConditions, jwt, new UserAccountAPI.GetUserInfoCallback()
        {
            @Override
            public void onGetSuccess(UserDto userInfoDto)
            {
                User userInfo = userMapper.map(userInfoDto);
                // The JWT used for the request is set on the mapped user, so the stored copy can
                // authenticate later calls.
                userInfo.setJwt(jwt);
                replaceUserInPersistence(userInfo);
                // The locale switches after storing and before the callback, so the caller already
                // runs under the user's language.
                setLanguageApp(userInfo.getIdLanguage());
                callback.onGetSuccess(userInfo);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void recoverPassword(final String email, final RecoverPasswordCallback callback)
    {
        api.recoverPassword(email, new UserAccountAPI.RecoverPasswordCallback()
        {
            @Override
            public void onRecoverSuccess() {
                callback.onRecoverSuccess();
            }

            @Override
            public void onRecoverError() {
                callback.onRecoverError();
            }
        });
    }

    private void replaceUserInPersistence(User newUser)
    {
        // Both values are read before clearUser(), which would otherwise discard them. For
        // example, a stored feeling state of 3 and 20 minutes are copied onto the new user.
        int feelingState = persistence.getProperties().getFeelingState();
        int availableTimeMin = persistence.getProperties().getAvailableTimeMin();

        persistence.clearUser();

        newUser.setFeelingState(feelingState);
        newUser.setAvailableTimeMin(availableTimeMin);
        storeUserInPersistence(newUser);
    }

    private void setLanguageApp(int idLang)
    {
        Resources resources = NewMeApp.CONTEXT.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleFor(idLang);
        // Sets the process-wide default locale and the app resources' configuration, so later
        // Locale-based formatting and resource lookups both use the chosen language.
        Locale.setDefault(locale);
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // Language id 2 is English; any other id falls back to Spanish
    private Locale getLocaleFor(int idLang)
    {
        if(idLang != 2)
            return new Locale("es");
        else
            return new Locale("en");
    }
}
