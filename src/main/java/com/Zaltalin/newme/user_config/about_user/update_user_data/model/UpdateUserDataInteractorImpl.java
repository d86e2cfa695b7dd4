/*
 * Serves the interactor by reading each profile value from the user-features repository's current
 * properties, and the country list from the app-config repository's persisted store. saveUpdate
 * and askUserData hand the work to the user-features repository, wrapping the caller's callback.
 * Each repository result goes to the matching method of the caller's callback unchanged. destroy
 * shuts down both repositories, so the interactor shouldn't be used after it.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.model;

import android.text.TextUtils;

import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.repository.AppConfigRepository;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;

import java.util.List;

public class UpdateUserDataInteractorImpl implements UpdateUserDataInteractor {

    /* Repositories */

    private final UserFeaturesRepository userFeaturesRepository;
    /**
     * Both repositories are passed in by the caller, yet destroy below shuts them down, so they
     * must not be shared with code that outlives this interactor.
     */
    private final AppConfigRepository appConfigRepository;

    public UpdateUserDataInteractorImpl(UserFeaturesRepository userFeaturesRepository, AppConfigRepository appConfigRepository) {
        this.userFeaturesRepository = userFeaturesRepository;
        this.appConfigRepository = appConfigRepository;
    }

    /* Public */

    @Override
    public void destroy() {
        userFeaturesRepository.destroy();
        appConfigRepository.destroy();
    }

    @Override
    public String getName() {
        // Each getter reads the repository's properties at call time rather than caching them, so
        // a change in the repository shows up on the next call.
        return userFeaturesRepository.getProperties().getName();
    }

    @Override
    public String getLastName() {
        return userFeaturesRepository.getProperties().getLastName();
    }

    @Override
    public String getEmail() {
        return userFeaturesRepository.getProperties().getEmail();
    }

    @Override
    public String getZipCode() {
        return userFeaturesRepository.getProperties().getZipCode();
    }

    @Override
    public String getCountryCode() {
        return userFeaturesRepository.getProperties().getCountryCode();
    }

    @Override
    public boolean wantPush() {
        return userFeaturesRepository.getProperties().isWantPush();
    }

    @Override
    public boolean isFacebookUser() {
        // A user counts as a Facebook user only when an access token is stored; a null or empty
        // token gives false.
        return !TextUtils.isEmpty(userFeaturesRepository.getProperties().getFacebookAccessToken());
    }

    @Override
    public List<WorldLocationCountry> getCountries() {
        // Read from the persisted list, so this returns whatever the app-config repository last
        // stored.
        return appConfigRepository.getCountriesFromPersistence();
    }

    @Override
    public void saveUpdate(String name, String lastName, String zipCode, String password, String countryCode, boolean wantPush, UpdateCallback callback) {
        // The repository takes country code before zip code, unlike this method's order. Swapping these
        // arguments would store the zip code as country code without any compile error.
        userFeaturesRepository.updateData(name, lastName, countryCode, zipCode, password, wantPush, new UserFeaturesRepository.UpdateCallback() {
            @Override
            public void onUpdateSuccess() {
                // The caller's callback is captured and invoked only when the repository reports,
                // so a null callback fails at that moment rather than at the saveUpdate call.
                callback.onUpdateSuccess();
            }

            @Override
            public void onUpdateError() {
                callback.onUpdateError();
            }
        });
    }

    @Override
    public void askUserData(AskCallback callback) {
        // Wraps the repository's callback type in the interactor's own, so callers depend only on
        // this interface and never on the repository's types.
        userFeaturesRepository.askUserData(new UserFeaturesRepository.AskUserDataCallback() {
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
}
