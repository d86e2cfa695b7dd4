/*
 * Adapts the app-config repository to the splash screen's interactor contract. getAppConfig stores
 * the caller's callback and passes this object to the repository as its callback. The repository's
 * success or error result is then relayed back as onGetAppConfigSuccess or onGetAppConfigError.
 * The countries and goals handed to onGetSuccess are dropped, and callers read them back through
 * the persistence getters instead.
 */
package com.Zaltalin.newme.splash_screen.model;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.repository.AppConfigRepository;

import java.util.List;
import java.util.Locale;

/**
 * Implementation that gets and stores the app config through the {@link AppConfigRepository}.
 *
 */

public class GetLaunchDataInteractorImpl implements GetAppConfigInteractor, AppConfigRepository.GetAppConfigCallback {

    private final AppConfigRepository appConfigRepository;

    /**
     * Set only by getAppConfig. While it is still null, repository results are silently ignored.
     */
    private GetAppConfigCallback appConfigCallback;

    public GetLaunchDataInteractorImpl(AppConfigRepository appConfigRepository) {

        this.appConfigRepository = appConfigRepository;
    }

    //########################   GetAppConfigInteractor  ####################################################

    @Override
    public void destroy() {
        appConfigRepository.destroy();
    }

    @Override
    public void getAppConfig(GetAppConfigCallback callback){
        this.appConfigCallback = callback;
        // The default locale's string form, such as "en_US" for English in the United States, goes
        // with the request.
        appConfigRepository.getAndStoreAppConfig(Locale.getDefault().toString(), this);
    }

    @Override
    public List<GoalsTranslation> getGoalsFromPersistence(){
        return appConfigRepository.getGoalsFromPersistence();
    }

    @Override
    public List<WorldLocationCountry> getCountriesFromPersistence(){
        return appConfigRepository.getCountriesFromPersistence();
    }

    //########################   AppConfigCallback  ####################################################

    @Override
    public void onGetSuccess(List<WorldLocationCountry> countries, List<GoalsTranslation> goals){
        if(appConfigCallback != null){
            appConfigCallback.onGetAppConfigSuccess();
        }
    }

    @Override
    public void onGetError(){
        if(appConfigCallback != null){
            appConfigCallback.onGetAppConfigError();
        }
    }
}
