/*
 * Declares how country and goal configuration is fetched from a remote source and stored, and how
 * the stored copies are read back. A fetch answers asynchronously through the nested callback.
 */
package com.Zaltalin.newme.common.repository;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;

import java.util.List;

public interface AppConfigRepository {

    void destroy();

    void getAndStoreAppConfig(String countryCodeISO, GetAppConfigCallback appConfigCallback);

    List<WorldLocationCountry> getCountriesFromPersistence();

    List<GoalsTranslation> getGoalsFromPersistence();

    interface GetAppConfigCallback {

        void onGetSuccess(List<WorldLocationCountry> countries, List<GoalsTranslation> goals);

        void onGetError();
    }
}
