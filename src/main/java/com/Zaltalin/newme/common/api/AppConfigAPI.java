/*
 * Declares an asynchronous, locale-specific fetch of launch configuration that returns country and
 * goal-translation lists through a callback, plus destroy to stop pending work.
 */
package com.Zaltalin.newme.common.api;

import com.Zaltalin.newme.common.model.server.GoalsTranslationDto;
import com.Zaltalin.newme.common.model.server.WorldLocationCountryDto;

import java.util.List;

public interface AppConfigAPI {
    void getAppConfig(String locale, GetAppConfigCallback callback);
    void destroy();

    public interface GetAppConfigCallback {
        void onGetSuccess(List<WorldLocationCountryDto> worldLocationCountryDtos, List<GoalsTranslationDto> goalsTranslationDto);

        void onGetError();
    }
}
