package com.Zaltalin.newme.splash_screen.model;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;

import java.util.List;

/**
 * Interaction to get the needed LaunchData to compute which is the initial Activity at startup.
 *
 */

public interface GetAppConfigInteractor {

    /**
     * The callback is held by the implementation until a later call replaces it, so only the most
     * recent listener is notified.
     */
    void getAppConfig(GetAppConfigCallback callback);

    List<GoalsTranslation> getGoalsFromPersistence();

    List<WorldLocationCountry> getCountriesFromPersistence();

    void destroy();

    /**
     * Reports only success or failure; the fetched data is read back afterwards from persistence.
     */
    interface GetAppConfigCallback {

        void onGetAppConfigSuccess();

        void onGetAppConfigError();
    }
}
