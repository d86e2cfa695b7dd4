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

    private final AppConfigRepository launchDataRepository;

    private GetAppConfigCallback getLaunchDataListener;

    public GetLaunchDataInteractorImpl(AppConfigRepository launchDataRepository) {

        this.launchDataRepository = launchDataRepository;
    }

    //########################   GetAppConfigInteractor  ####################################################

    @Override
    public void destroy() {
        launchDataRepository.destroy();
    }

    @Override
    public void getAppConfig(GetAppConfigCallback getLaunchDataListener){
        // Replaces any previous listener, so a retry notifies the same presenter again.
        this.getLaunchDataListener = getLaunchDataListener;
        // The device locale string is sent as the language for the config request.
        launchDataRepository.getAndStoreAppConfig(Locale.getDefault().toString(), this);
    }

    @Override
    public List<GoalsTranslation> getGoalsFromPersistence(){
        return launchDataRepository.getGoalsFromPersistence();
    }

    @Override
    public List<WorldLocationCountry> getCountriesFromPersistence(){
        return launchDataRepository.getCountriesFromPersistence();
    }

    //########################   AppConfigCallback  ####################################################

    @Override
    public void onGetSuccess(List<WorldLocationCountry> countries, List<GoalsTranslation> goals){
        // The listener may be null if a result arrives before getAppConfig set it.
        if(getLaunchDataListener != null){
            getLaunchDataListener.onGetAppConfigSuccess();
        }
    }

    @Override
    public void onGetError(){
        if(getLaunchDataListener != null){
            getLaunchDataListener.onGetAppConfigError();
        }
    }
}
