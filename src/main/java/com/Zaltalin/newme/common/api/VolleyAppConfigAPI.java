/*
 * Fetches launch configuration through the shared NewMeAPI and splits the single launch response
 * into the country list and the goal translations that the callback expects. Each request goes out
 * under one tag fixed per instance, so destroy cancels this object's pending fetch.
 */
package com.Zaltalin.newme.common.api;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.model.server.LaunchResponseDto;
import com.android.volley.VolleyError;

import java.util.Random;

public class VolleyAppConfigAPI implements AppConfigAPI {

    private final NewMeAPI api;
    private final String getAppConfigTag;

    public VolleyAppConfigAPI(NewMeAPI api) {
        this.api = api;
        // The random suffix runs from 100 to 100000, because nextInt gives 0 to 99900 and 100 is
        // added, which usually gives each instance a distinct tag.
        this.getAppConfigTag = ("newme_get_app_config_" + (new Random().nextInt(99901) + 100));
    }

    @Override
    public void destroy() {
        api.cancelPendingRequests(getAppConfigTag);
    }

    @Override
    public void getAppConfig(String locale, final GetAppConfigCallback callback) {
        api.doGetLaunchData(locale, new GsonVolleyRequestProxy.IGsonRequestCallback<LaunchResponseDto>() {
            @Override
            public void onRequestSuccess(LaunchResponseDto launchResponseDto, String tag) {
                callback.onGetSuccess(launchResponseDto.getWorldLocationCountries(), launchResponseDto.getGoalsTranslation());
            }

            @Override
            public void onRequestError(@Nullable VolleyError requestError, @Nullable Exception exception, String tag) {
                // Both the VolleyError and the exception are dropped, so the caller learns only
                // that the fetch failed.
                callback.onGetError();
            }
        }, getAppConfigTag);
    }
}
