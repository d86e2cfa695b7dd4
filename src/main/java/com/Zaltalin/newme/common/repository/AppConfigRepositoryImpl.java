/*
 * Fetches the app configuration through AppConfigAPI, maps the server country and goal DTOs to
 * domain objects, replaces the stored copies in AppConfigPersistence, and then passes the mapped
 * lists to the caller. Control runs from getAndStoreAppConfig to the API callback, then
 * processSuccess, then persistence, then the caller's callback. On an API error nothing is stored
 * and only onGetError is forwarded. The two persistence readers return whatever the last
 * successful fetch stored.
 */
package com.Zaltalin.newme.common.repository;

import com.Zaltalin.newme.common.api.AppConfigAPI;
import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.model.mapper.goals.GoalsTranslationServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.world_location_country.WorldLocationCountryServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.GoalsTranslationDto;
import com.Zaltalin.newme.common.model.server.WorldLocationCountryDto;
import com.Zaltalin.newme.common.repository.persistence.AppConfigPersistence;

import java.util.List;

public class AppConfigRepositoryImpl
        implements AppConfigRepository {

    private final AppConfigAPI api;
    private final AppConfigPersistence persistence;
    private final WorldLocationCountryServerToDomainMapper countryMapper;
    private final GoalsTranslationServerToDomainMapper goalMapper;

    public AppConfigRepositoryImpl(AppConfigAPI api, AppConfigPersistence persistence,
                                   WorldLocationCountryServerToDomainMapper countryMapper,
                                   GoalsTranslationServerToDomainMapper goalMapper) {
        this.api = api;
        this.persistence = persistence;
        this.countryMapper = countryMapper;
        this.goalMapper = goalMapper;
    }

    @Override
    public void destroy() {
        // Only the API is released here; the persistence and the mappers are not touched.
        api.destroy();
    }

    @Override
    public void getAndStoreAppConfig(String countryCodeISO, final GetAppConfigCallback appConfigCallback) {
        // The anonymous adapter turns the API's DTO-based callback into the repository's
        // domain-based callback, so callers never receive server types.
        api.getAppConfig(countryCodeISO, new AppConfigAPI.GetAppConfigCallback() {
            @Override
            public void onGetSuccess(List<WorldLocationCountryDto> countries, List<GoalsTranslationDto> goals) {
                processSuccess(countries, goals, appConfigCallback);
            }

            @Override
            public void onGetError() {
                appConfigCallback.onGetError();
            }
        });
    }

    @Override
    public List<GoalsTranslation> getGoalsFromPersistence() {
        return persistence.getGoals();
    }

    @Override
    public List<WorldLocationCountry> getCountriesFromPersistence() {
        return persistence.getCountries();
    }

    private void processSuccess(List<WorldLocationCountryDto> countries, List<GoalsTranslationDto> goals,
                                GetAppConfigCallback appConfigCallback) {

        List<WorldLocationCountry> countriesDomain = countryMapper.map(countries);
        // Each list is mapped and then replaces its stored copy.
        persistence.replaceCountries(countriesDomain);

        List<GoalsTranslation> goalsDomain = goalMapper.map(goals);
        persistence.replaceGoals(goalsDomain);

        // The caller is told only after both replacements, so during onGetSuccess the persistence
        // getters already return this same data.
        appConfigCallback.onGetSuccess(countriesDomain, goalsDomain);
    }

}
