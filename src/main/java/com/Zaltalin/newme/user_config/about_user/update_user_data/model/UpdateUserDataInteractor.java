/*
 * Declares the model side of the user-data screen. Synchronous getters return stored profile
 * values and the country list. Refresh and save run asynchronously and report through the nested
 * callbacks. destroy releases whatever the implementation holds.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.model;

import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;

import java.util.List;

public interface UpdateUserDataInteractor {

    /* Public */

    String getName();

    String getLastName();

    String getEmail();

    String getZipCode();

    String getCountryCode();

    /**
     * True when the stored profile has push notifications turned on.
     */
    boolean wantPush();

    boolean isFacebookUser();

    List<WorldLocationCountry> getCountries();

    /**
     * Email is not among the saved values here, even though getEmail reads it.
     */
    void saveUpdate(String name, String lastName, String zipCode, String password, String countryCode, boolean wantPush, UpdateCallback updateCallback);

    /**
     * Refreshes the stored user data; exactly one of the callback's two methods is expected to
     * report the outcome.
     */
    void askUserData(AskCallback loadUserDataCallback);

    void destroy();

    /* Callbacks */

    interface AskCallback {

        void onAskSuccess();

        void onAskError();
    }

    interface UpdateCallback {

        void onUpdateSuccess();

        void onUpdateError();
    }
}
