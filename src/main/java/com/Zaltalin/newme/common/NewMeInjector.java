/*
 * Assembles the app's object graph by hand with static factory methods for network APIs, local
 * persistences, mappers between server, domain and Realm models, repositories, interactors and an
 * activity navigator. Each provider builds the lower layers it needs by calling other providers. A
 * Volley API class wraps a NewMeAPI, a repository combines an API with a persistence and
 * server-to-domain mappers, and an interactor combines repositories or persistences. The class has
 * no fields and every provider returns a newly constructed object, so each call builds a whole new
 * tree and no two callers ever get the same instance from here. Providers that take a Context pass
 * it down to the Prefs persistences.
 */
package com.Zaltalin.newme.common;

import android.app.Activity;
import android.content.Context;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.api.AppConfigAPI;
import com.Zaltalin.newme.common.api.FaqAPI;
import com.Zaltalin.newme.common.api.LoyaltyAPI;
import com.Zaltalin.newme.common.api.NewMeAPI;
import com.Zaltalin.newme.common.api.TrainingAPI;
import com.Zaltalin.newme.common.api.UserAccountAPI;
import com.Zaltalin.newme.common.api.UserFeaturesAPI;
import com.Zaltalin.newme.common.api.VolleyAppConfigAPI;
import com.Zaltalin.newme.common.api.VolleyFaqAPI;
import com.Zaltalin.newme.common.api.VolleyLoyaltyAPI;
import com.Zaltalin.newme.common.api.VolleyTrainingAPI;
import com.Zaltalin.newme.common.api.VolleyUserAccountAPI;
import com.Zaltalin.newme.common.api.VolleyUserFeaturesAPI;
import com.Zaltalin.newme.common.model.mapper.equipment.EquipmentDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.equipment.EquipmentServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.faq.FaqQuestionServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.faq.FaqSectionServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.goals.GoalTranslationDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.goals.GoalsServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.goals.GoalsTranslationServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyActionHistoryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyActionHistoryServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyReferralsServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyRewardItemServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.loyalty.MemberCodeServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.training.ExerciseDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.training.ExerciseServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.training.WorkoutDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.training.WorkoutServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.user.ActionHistoryEntryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.user.UserDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.user.UserServerToDomainMapper;
import com.Zaltalin.newme.common.model.mapper.world_location_country.WorldLocationCountryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.world_location_country.WorldLocationCountryServerToDomainMapper;
import com.Zaltalin.newme.common.repository.AppConfigRepository;
import com.Zaltalin.newme.common.repository.AppConfigRepositoryImpl;
import com.Zaltalin.newme.common.repository.DevicesRepository;
import com.Zaltalin.newme.common.repository.DevicesRepositoryImpl;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;
import com.Zaltalin.newme.common.repository.LoyaltyRepositoryImpl;
import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.repository.UserAccountRepositoryImpl;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.repository.UserFeaturesRepositoryImpl;
import com.Zaltalin.newme.common.repository.persistence.AppConfigPersistence;
import com.Zaltalin.newme.common.repository.persistence.CompleteAccountStepPersistence;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistence;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistenceProxy;
import com.Zaltalin.newme.common.repository.persistence.LoyaltyPersistence;
import com.Zaltalin.newme.common.repository.persistence.NewMePersistence;
import com.Zaltalin.newme.common.repository.persistence.PrefsCompleteAccountStepPersistence;
import com.Zaltalin.newme.common.repository.persistence.PrefsTutorialsPersistence;
import com.Zaltalin.newme.common.repository.persistence.PrefsVideoPlayerStatesPersistence;
import com.Zaltalin.newme.common.repository.persistence.RealmAppConfigPersistence;
import com.Zaltalin.newme.common.repository.persistence.RealmLoyaltyPersistence;
import com.Zaltalin.newme.common.repository.persistence.RealmProvider;
import com.Zaltalin.newme.common.repository.persistence.RealmTrainingPersistence;
import com.Zaltalin.newme.common.repository.persistence.RealmUserPersistence;
import com.Zaltalin.newme.common.repository.persistence.TrainingPersistence;
import com.Zaltalin.newme.common.repository.persistence.TutorialsPersistence;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.repository.persistence.VideoPlayerStatesPersistence;
import com.Zaltalin.newme.devices.HeartRate.model.HeartRateHistoricalInteractor;
import com.Zaltalin.newme.devices.HeartRate.model.HeartRateHistoricalInteractorImpl;
import com.Zaltalin.newme.devices.SleepControl.model.SleepControlHistoricalInteractor;
import com.Zaltalin.newme.devices.SleepControl.model.SleepControlHistoricalInteractorImpl;
import com.Zaltalin.newme.devices.historical.model.DevicesDayHistoricalInteractor;
import com.Zaltalin.newme.devices.historical.model.DevicesDayHistoricalInteractorImpl;
import com.Zaltalin.newme.devices.main.model.DevicesInteractor;
import com.Zaltalin.newme.devices.main.model.DevicesInteractorImpl;
import com.Zaltalin.newme.devices.main.model.SelectMainDataSourceInteractor;
import com.Zaltalin.newme.devices.main.model.SelectMainDataSourceInteractorImpl;
import com.Zaltalin.newme.devices.sync_devices.Model.ISyncTGBandInteractor;
import com.Zaltalin.newme.devices.sync_devices.Model.SyncTGBandInteractorImpl;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model.CheerFriendInteractor;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.cheer_friend.model.CheerFriendInteractorImpl;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendsInteractor;
import com.Zaltalin.newme.loyalty.earn_points.active_friends.model.ActiveFriendsInteractorImpl;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveInteractor;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveInteractorImpl;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardInteractor;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.model.ChooseFriendGiveRewardInteractorImpl;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.model.ChooseRecipientRewardInteractor;
import com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.model.ChooseRecipientRewardInteractorImpl;
import com.Zaltalin.newme.loyalty.rewards.model.LoyaltyRewardsInteractor;
import com.Zaltalin.newme.loyalty.rewards.model.LoyaltyRewardsInteractorImpl;
import com.Zaltalin.newme.points_tab.model.PointsInteractor;
import com.Zaltalin.newme.points_tab.model.PointsInteractorImpl;
import com.Zaltalin.newme.progress_tab.model.ProgressInteractor;
import com.Zaltalin.newme.progress_tab.model.ProgressInteractorImpl;
import com.Zaltalin.newme.progress_tab.model.WorkoutCaloriesInteractor;
import com.Zaltalin.newme.progress_tab.model.WorkoutCaloriesInteractorImpl;
import com.Zaltalin.newme.splash_screen.model.GetAppConfigInteractor;
import com.Zaltalin.newme.splash_screen.model.GetLaunchDataInteractorImpl;
import com.Zaltalin.newme.splash_screen.model.NewMeActivityNavigator;
import com.Zaltalin.newme.splash_screen.model.NewMeActivityNavigatorImpl;
import com.Zaltalin.newme.splash_screen.model.RedirectorInteractor;
import com.Zaltalin.newme.splash_screen.model.SplashRedirectorInteractorImpl;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractorImpl;
import com.Zaltalin.newme.training_tab.common.videoplayer.VideoPlayer;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.model.ChooseEquipmentInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.model.ChooseEquipmentInteractorImpl;
import com.Zaltalin.newme.training_tab.training_configurator.main.model.TrainingConfiguratorInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.main.model.TrainingConfiguratorInteractorImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.model.TrainingInfoInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.model.TrainingInfoInteractorImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.model.GenerateTrainingInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.model.GenerateTrainingInteractorImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model.TrainingSuggestionsInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_suggestions.model.TrainingSuggestionsInteractorImpl;
import com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurveyInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.survey.model.TrainingSurveyInteractorImpl;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.VideoPlayerInteractor;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.VideoPlayerInteractorImpl;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractorImpl;
import com.Zaltalin.newme.user_account.complete_account.model.CompleteAccountWizardInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.CompleteAccountWizardInteractorImpl;
import com.Zaltalin.newme.user_account.login.model.LoginDeviceConflictInteractor;
import com.Zaltalin.newme.user_account.login.model.LoginDeviceConflictInteractorImpl;
import com.Zaltalin.newme.user_account.login.model.LoginInteractor;
import com.Zaltalin.newme.user_account.login.model.LoginInteractorImpl;
import com.Zaltalin.newme.user_config.about_newme.faq.model.FaqInteractor;
import com.Zaltalin.newme.user_config.about_newme.faq.model.FaqInteractorImpl;
import com.Zaltalin.newme.user_config.about_user.config_units.model.ConfigUnitsInteractor;
import com.Zaltalin.newme.user_config.about_user.config_units.model.ConfigUnitsInteractorImpl;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.model.UpdateProfileImageInteractor;
import com.Zaltalin.newme.user_config.about_user.update_profile_image.model.UpdateProfileImageInteractorImpl;
import com.Zaltalin.newme.user_config.about_user.update_user_data.model.UpdateUserDataInteractor;
import com.Zaltalin.newme.user_config.about_user.update_user_data.model.UpdateUserDataInteractorImpl;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.RecordPerimeterInteractor;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.RecordWeightInteractor;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.UpdateWeightPerimeterInteractor;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.UpdateWeightPerimeterInteractorImpl;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields and only static methods, so it is used without an instance. No object is cached,
 * so changing a provider only affects objects built after the change.
 */
public class NewMeInjector {

    //region Providers API
    public static NewMeAPI provideNewMeAPI() {
        // Each call returns a separate NewMeAPI. Every API provider below calls this again, so no
        // two API objects built here share one NewMeAPI.
        return new NewMeAPI();
    }

    public static UserAccountAPI provideUserAccountAPI() {
        // Used by provideUserRepository and provideLoginDeviceConflictInteractor. Each gets its
        // own VolleyUserAccountAPI and NewMeAPI.
        return new VolleyUserAccountAPI(provideNewMeAPI());
    }

    /**
     * Private, so within this class only provideUserFeaturesRepository reaches it. Code elsewhere
     * gets user-features network access only through that repository.
     */
    private static UserFeaturesAPI provideUserFeaturesAPI() {
        return new VolleyUserFeaturesAPI(provideNewMeAPI());
    }

    public static AppConfigAPI provideAppConfigAPI() {
        // Reached only through provideLaunchDataRepository, which backs the launch-data,
        // training-configurator and update-user-data interactors.
        return new VolleyAppConfigAPI(provideNewMeAPI());
    }

    public static FaqAPI provideFaqAPI() {
        // Called only by provideFaqInteractor in this class.
        return new VolleyFaqAPI(provideNewMeAPI());
    }

    public static TrainingAPI provideTrainingAPI() {
        // Passed to the generate-training, training-info and training-survey interactors. Each
        // gets its own instance.
        return new VolleyTrainingAPI(provideNewMeAPI());
    }

    public static LoyaltyAPI provideLoyaltyAPI() {
        // Passed as the last constructor argument of LoyaltyRepositoryImpl, after the two
        // persistences and four mappers.
        return new VolleyLoyaltyAPI(provideNewMeAPI());
    }

    // endregion



    //region Providers Persistence
    public static TutorialsPersistence provideTutorialsPersistence(Context context) {
        // Receives the context exactly as passed, not getApplicationContext() as the
        // complete-account-step and video-player providers do. Its only caller in this class is
        // provideTrainingLifeCycleInteractor.
        return new PrefsTutorialsPersistence(context);
    }


    /**
     * Builds the persistences that belong to this group: app config, complete-account step, user,
     * video player state, devices, training and loyalty. The tutorials persistence is not in this
     * list. Any code that iterates it only reaches these seven.
     */
    public static List<NewMePersistence> provideAllPersistences(Context context) {
        // Arguments are evaluated left to right, so with a null context the app config persistence
        // is built first and provideCompleteAccountStepPersistence then throws
        // NullPointerException. Arrays.asList returns a fixed-size list: set works, but add or
        // remove throws UnsupportedOperationException. Each element is newly built, so none is the
        // same object a repository or interactor from this class holds.
        return Arrays.asList(provideAppConfigPersistence(),
                provideCompleteAccountStepPersistence(context),
                provideUserPersistence(),
                provideVideoPlayerStatePersistence(context),
                provideDevicesPersistence(),
                provideTrainingPersistence(),
                provideLoyaltyPersistence());
    }

    public static AppConfigPersistence provideAppConfigPersistence() {
        // Each Realm persistence gets its own new RealmProvider. The two mappers are constructed
        // inline, and this is the only place in the class that creates them.
        return new RealmAppConfigPersistence(new RealmProvider(),
                new WorldLocationCountryDomainToRealmMapper(),
                new GoalTranslationDomainToRealmMapper());
    }

    /**
     * Called by four repository providers and five interactor providers. Each call returns a
     * separate RealmUserPersistence with its own RealmProvider and mappers.
     */
    public static UserPersistence provideUserPersistence() {
        // The second argument is a UserDomainToRealmMapper, obtained from
        // provideUserDomainToRealmMapper.
        return new RealmUserPersistence(new RealmProvider(),
                provideUserDomainToRealmMapper(),
                provideActionHistoryEntryDomainToRealmMapper());
    }

    public static CompleteAccountStepPersistence provideCompleteAccountStepPersistence(Context context) {
        // getApplicationContext() keeps the application context rather than the caller's context,
        // such as an Activity. A null context throws NullPointerException here. For example,
        // provideLoginInteractor passes NewMeApp.CONTEXT, so that field must be set before login
        // is wired.
        return new PrefsCompleteAccountStepPersistence(context.getApplicationContext());
    }

    public static VideoPlayerStatesPersistence provideVideoPlayerStatePersistence(Context context) {
        // Same application-context pattern as the step persistence. Six interactor providers use
        // it: redirector, generate-training, training-info, training-lifecycle, video-player and
        // training-survey.
        return new PrefsVideoPlayerStatesPersistence(context.getApplicationContext());
    }

    public static DevicesPersistence provideDevicesPersistence() {
        // Built with no arguments, unlike the Realm persistences, which get a RealmProvider and
        // mappers. Callers that need devices persistence twice get two distinct objects.
        return new DevicesPersistenceProxy();
    }

    public static TrainingPersistence provideTrainingPersistence() {
        // Receives only the domain-to-Realm workout chain, so one call creates a workout, an
        // exercise and an equipment mapper besides the RealmProvider.
        return new RealmTrainingPersistence(new RealmProvider(),
                provideWorkoutDomainToRealmMapper());
    }

    public static LoyaltyPersistence provideLoyaltyPersistence() {
        // The action-history mapper passed here comes from a provider that nothing else in this
        // class calls.
        return new RealmLoyaltyPersistence(new RealmProvider(),
                provideLoyaltyActionHistoryDomainToRealmMapper());
    }

    //endregion



    //region Providers Repository
    public static UserAccountRepository provideUserRepository() {
        // Combines the user account API, a user persistence and the server-to-domain user mapper.
        // Eight interactor providers below call it, each creating its own repository and its own
        // API and persistence inside.
        return new UserAccountRepositoryImpl(provideUserAccountAPI(),
                provideUserPersistence(),
                provideUserServerToDomainMapper());
    }

    public static UserFeaturesRepository provideUserFeaturesRepository() {
        // The only repository given the equipment and goals mappers. GoalsServerToDomainMapper is
        // built inline rather than through a provider. Thirteen interactor providers below call
        // this, from choose-equipment to workout-calories.
        return new UserFeaturesRepositoryImpl(provideUserFeaturesAPI(),
                provideUserPersistence(),
                provideUserServerToDomainMapper(),
                provideEquipmentServerToDomainMapper(),
                new GoalsServerToDomainMapper());
    }

    public static AppConfigRepository provideLaunchDataRepository() {
        // Returns an AppConfigRepositoryImpl built from the app config API, the app config
        // persistence and two inline server-to-domain mappers for countries and goal translations.
        // Callers in this class are the launch-data, training-configurator and update-user-data
        // interactors.
        return new AppConfigRepositoryImpl(provideAppConfigAPI(),
                provideAppConfigPersistence(),
                new WorldLocationCountryServerToDomainMapper(),
                new GoalsTranslationServerToDomainMapper());
    }

    public static DevicesRepository provideDevicesRepository() {
        // Uses no API and no mapper; built only from a devices persistence and a user persistence.
        // Five interactor providers call this, each getting its own repository.
        return new DevicesRepositoryImpl(provideDevicesPersistence(), provideUserPersistence());
    }

    public static LoyaltyRepository provideLoyaltyRepository() {
        // Argument order is user persistence, loyalty persistence, the referrals, action-history,
        // reward-item and member-code mappers, then the loyalty API. Six interactor providers call
        // this.
        return new LoyaltyRepositoryImpl(provideUserPersistence(),
                provideLoyaltyPersistence(),
                provideLoyaltyReferralsServerToDomainMapper(),
                provideLoyaltyActionHistoryServerToDomainMapper(),
                provideLoyaltyRewardItemServerToDomainMapper(),
                provideMemberCodeServerToDomainMapper(),
                provideLoyaltyAPI());
    }
    //endregion



    //region Providers Mappers
    public static UserDomainToRealmMapper provideUserDomainToRealmMapper() {
        // Returns a UserDomainToRealmMapper. Callers depend on that
        // return type.
        return new UserDomainToRealmMapper();
    }

    public static UserServerToDomainMapper provideUserServerToDomainMapper() {
        // Used by the user account repository, the user features repository and the
        // login-device-conflict interactor, each with a separate mapper instance.
        return new UserServerToDomainMapper();
    }

    private static EquipmentServerToDomainMapper provideEquipmentServerToDomainMapper() {
        // Private, so outside code reaches it only inside the mappers and repositories built here:
        // ExerciseServerToDomainMapper and UserFeaturesRepositoryImpl.
        return new EquipmentServerToDomainMapper();
    }

    public static FaqQuestionServerToDomainMapper provideFaqQuestionServerToDomainMapper() {
        return new FaqQuestionServerToDomainMapper();
    }

    public static FaqSectionServerToDomainMapper provideFaqSectionServerToDomainMapper() {
        // Built around a question mapper made by the provider above, so one call creates two
        // mapper objects.
        return new FaqSectionServerToDomainMapper(provideFaqQuestionServerToDomainMapper());
    }

    public static WorkoutServerToDomainMapper provideWorkoutServerToDomainMapper() {
        // Starts the server-to-domain chain of workout, exercise and equipment mappers. One call
        // creates three mapper objects, each wrapping the next.
        return new WorkoutServerToDomainMapper(provideExerciseServerToDomainMapper());
    }

    public static ExerciseServerToDomainMapper provideExerciseServerToDomainMapper() {
        // Both training mapping and UserFeaturesRepositoryImpl reach the equipment server mapper,
        // but through separate instances.
        return new ExerciseServerToDomainMapper(provideEquipmentServerToDomainMapper());
    }

    public static WorkoutDomainToRealmMapper provideWorkoutDomainToRealmMapper() {
        // Domain-to-Realm counterpart of the workout chain, with workout wrapping exercise and
        // exercise wrapping equipment. Only provideTrainingPersistence calls it in this class.
        return new WorkoutDomainToRealmMapper(provideExerciseDomainToRealmMapper());
    }

    public static ExerciseDomainToRealmMapper provideExerciseDomainToRealmMapper() {
        return new ExerciseDomainToRealmMapper(provideEquipmentDomainToRealmMapper());
    }

    public static EquipmentDomainToRealmMapper provideEquipmentDomainToRealmMapper() {
        // Leaf of the domain-to-Realm chain; takes no dependencies.
        return new EquipmentDomainToRealmMapper();
    }

    public static LoyaltyReferralsServerToDomainMapper provideLoyaltyReferralsServerToDomainMapper() {
        // This and the next three loyalty server-to-domain providers are called only by
        // provideLoyaltyRepository in this class.
        return new LoyaltyReferralsServerToDomainMapper();
    }

    public static MemberCodeServerToDomainMapper provideMemberCodeServerToDomainMapper() {
        return new MemberCodeServerToDomainMapper();
    }

    public static LoyaltyRewardItemServerToDomainMapper provideLoyaltyRewardItemServerToDomainMapper() {
        return new LoyaltyRewardItemServerToDomainMapper();
    }

    public static LoyaltyActionHistoryServerToDomainMapper provideLoyaltyActionHistoryServerToDomainMapper() {
        return new LoyaltyActionHistoryServerToDomainMapper();
    }

    public static LoyaltyActionHistoryDomainToRealmMapper provideLoyaltyActionHistoryDomainToRealmMapper() {
        // Called only by provideLoyaltyPersistence.
        return new LoyaltyActionHistoryDomainToRealmMapper();
    }

    public static ActionHistoryEntryDomainToRealmMapper provideActionHistoryEntryDomainToRealmMapper() {
        // Called only by provideUserPersistence, as its third constructor argument.
        return new ActionHistoryEntryDomainToRealmMapper();
    }
    //endregion



    //region Providers Interactors
    public static CompleteAccountWizardInteractor provideCompleteAccountWizardInteractor() {
        // Depends only on the user account repository, so it needs no Context, unlike the
        // redirector below.
        return new CompleteAccountWizardInteractorImpl(provideUserRepository());
    }

    public static ChooseUserFeatureInteractor provideChooseUserFeatureInteractor() {
        return new ChooseUserFeatureInteractorImpl(provideUserRepository());
    }

    public static RedirectorInteractor provideRedirectorInteractor(Context context) {
        // The Context is used twice, once for each Prefs persistence. The repository side needs
        // none. One call builds a user account repository with its own API, NewMeAPI and user
        // persistence, then the two Prefs persistences.
        return new SplashRedirectorInteractorImpl(provideUserRepository(),
                provideCompleteAccountStepPersistence(context),
                provideVideoPlayerStatePersistence(context));
    }

    public static LoginInteractor provideLoginInteractor() {
        // Takes no Context parameter and reads the static NewMeApp.CONTEXT instead. A null value
        // there makes getApplicationContext() throw inside provideCompleteAccountStepPersistence.
        return new LoginInteractorImpl(provideUserRepository(),
                provideCompleteAccountStepPersistence(NewMeApp.CONTEXT));
    }

    public static LoginDeviceConflictInteractor provideLoginDeviceConflictInteractor() {
        // Skips the repository layer: it takes the same three parts as UserAccountRepositoryImpl
        // (API, user persistence, user mapper) as separate arguments.
        return new LoginDeviceConflictInteractorImpl(provideUserAccountAPI(),
                provideUserPersistence(),
                provideUserServerToDomainMapper());
    }

    public static ChooseEquipmentInteractor provideChooseEquipmentInteractor() {
        // Reaches equipment data only through the user features repository, which holds the
        // equipment mapper.
        return new ChooseEquipmentInteractorImpl(provideUserFeaturesRepository());
    }

    public static GenerateTrainingInteractor provideGenerateTrainingInteractor(Context context) {
        // The Context only reaches the video player state persistence. The training API, user and
        // training persistences and the workout server mapper chain need none.
        return new GenerateTrainingInteractorImpl(provideTrainingAPI(),
                provideUserPersistence(),
                provideTrainingPersistence(),
                provideVideoPlayerStatePersistence(context),
                provideWorkoutServerToDomainMapper());
    }

    public static GetAppConfigInteractor provideGetLaunchDataInteractor() {
        // Wraps the AppConfigRepository from provideLaunchDataRepository. The return type is
        // GetAppConfigInteractor while the class built is GetLaunchDataInteractorImpl.
        return new GetLaunchDataInteractorImpl(provideLaunchDataRepository());
    }

    public static TrainingInfoInteractor provideTrainingInfoInteractor(Context context) {
        // Same five dependency kinds as the generate-training interactor but in a different
        // constructor order: API, workout mapper, user persistence, video state persistence,
        // training persistence.
        return new TrainingInfoInteractorImpl(provideTrainingAPI(),
                provideWorkoutServerToDomainMapper(),
                provideUserPersistence(),
                provideVideoPlayerStatePersistence(context),
                provideTrainingPersistence());
    }

    public static TrainingLifeCycleInteractor provideTrainingLifeCycleInteractor(Context context) {
        // The only place in this class that reaches provideTutorialsPersistence. The video state
        // persistence gets the application context, while the tutorials persistence gets the
        // context as passed.
        return new TrainingLifeCycleInteractorImpl(provideVideoPlayerStatePersistence(context),
                provideTutorialsPersistence(context));
    }

    public static VideoPlayerInteractor provideVideoPlayerInteractor(Context context, VideoPlayer player) {
        // The only provider that takes a VideoPlayer. The caller's player is passed through as
        // given, between the two persistences, and is not created here.
        return new VideoPlayerInteractorImpl(provideVideoPlayerStatePersistence(context),
                player,
                provideTrainingPersistence());
    }

    public static ProgressInteractor provideProgressInteractor() {
        // Depends only on the user features repository.
        return new ProgressInteractorImpl(provideUserFeaturesRepository());
    }

    public static PointsInteractor providePointsInteractor() {
        // Builds three repositories, each with its own RealmUserPersistence. One call therefore
        // creates three separate user persistences and three NewMeAPI objects, for the user
        // account, user features and loyalty APIs.
        return new PointsInteractorImpl(provideUserRepository(),
                provideUserFeaturesRepository(),
                provideLoyaltyRepository());
    }

    public static TrainingConfiguratorInteractor provideTrainingConfiguratorInteractor() {
        // Pairs the user features repository with the AppConfigRepository, the same pair the
        // update-user-data interactor gets.
        return new TrainingConfiguratorInteractorImpl(provideUserFeaturesRepository(),
                provideLaunchDataRepository());
    }

    public static UpdateProfileImageInteractor provideUpdateProfileImageInteractor() {
        // Depends only on the user features repository.
        return new UpdateProfileImageInteractorImpl(provideUserFeaturesRepository());
    }

    public static UpdateWeightPerimeterInteractor provideUpdateWeightPerimeterInteractor() {
        // Depends only on the user features repository.
        return new UpdateWeightPerimeterInteractorImpl(provideUserFeaturesRepository());
    }

    public static RecordWeightInteractor provideRecordWeightInteractor() {
        // RecordWeightInteractor is constructed directly with no separate interface and
        // implementation, so the declared return type is the concrete class.
        return new RecordWeightInteractor(provideUserFeaturesRepository());
    }

    public static RecordPerimeterInteractor provideRecordPerimeterInteractor() {
        // Same direct construction as RecordWeightInteractor, with the same single repository
        // dependency.
        return new RecordPerimeterInteractor(provideUserFeaturesRepository());
    }

    public static FaqInteractor provideFaqInteractor() {
        // Uses the FAQ API and section mapper directly plus a user persistence, with no repository
        // in between.
        return new FaqInteractorImpl(provideFaqAPI(),
                provideFaqSectionServerToDomainMapper(),
                provideUserPersistence());
    }

    public static LoyaltyRewardsInteractor provideLoyaltyRewardsInteractor() {
        // Gets a user account repository and a loyalty repository, each with its own user
        // persistence.
        return new LoyaltyRewardsInteractorImpl(provideUserRepository(), provideLoyaltyRepository());
    }

    public static ConfigUnitsInteractor provideConfigUnitsInteractor() {
        // Depends only on the user features repository.
        return new ConfigUnitsInteractorImpl(provideUserFeaturesRepository());
    }

    public static DevicesInteractor provideDevicesInteractor() {
        // Holds a DevicesRepositoryImpl with its own DevicesPersistenceProxy, plus a second
        // DevicesPersistenceProxy passed directly. The two are distinct objects.
        return new DevicesInteractorImpl(provideUserFeaturesRepository(),
                provideDevicesRepository(),
                provideDevicesPersistence());
    }

    public static SelectMainDataSourceInteractor provideSelectMainDataSourceInteractor() {
        // Each call builds a new devices repository with its own two persistences.
        return new SelectMainDataSourceInteractorImpl(provideDevicesRepository());
    }

    public static DevicesDayHistoricalInteractor provideDevicesDayHistoricalInteractor() {
        // Same single dependency as the select-main-data-source interactor, built fresh.
        return new DevicesDayHistoricalInteractorImpl(provideDevicesRepository());
    }

    public static HeartRateHistoricalInteractor provideHeartRateHistoricalInteractor() {
        // Depends only on a newly built devices repository.
        return new HeartRateHistoricalInteractorImpl(provideDevicesRepository());
    }

    public static TrainingSuggestionsInteractor provideTrainingSuggestionsInteractor() {
        // Its only dependency is a training persistence. It uses no API and no repository.
        return new TrainingSuggestionsInteractorImpl(provideTrainingPersistence());
    }

    public static ISyncTGBandInteractor provideSyncTGBandInteractor() {
        // Its only dependency is a user persistence.
        return new SyncTGBandInteractorImpl(provideUserPersistence());
    }

    public static UpdateUserDataInteractor provideUpdateUserDataInteractor() {
        // Same two repositories as the training configurator interactor: user features and
        // AppConfigRepository.
        return new UpdateUserDataInteractorImpl(provideUserFeaturesRepository(),
                provideLaunchDataRepository());
    }

    public static StayActiveInteractor provideStayActiveInteractor() {
        // Depends only on the user features repository.
        return new StayActiveInteractorImpl(provideUserFeaturesRepository());
    }

    public static ActiveFriendsInteractor provideActiveFriendsInteractor() {
        // Gets a user account repository and a loyalty repository, each with its own user
        // persistence.
        return new ActiveFriendsInteractorImpl(provideUserRepository(), provideLoyaltyRepository());
    }

    public static CheerFriendInteractor provideCheerFriendInteractor() {
        // Depends only on the loyalty repository.
        return new CheerFriendInteractorImpl(provideLoyaltyRepository());
    }

    public static ChooseFriendGiveRewardInteractor provideChooseFriendGiveRewardInteractor() {
        // Depends only on the loyalty repository.
        return new ChooseFriendGiveRewardInteractorImpl(provideLoyaltyRepository());
    }

    public static ChooseRecipientRewardInteractor provideChooseRecipientRewardInteractor() {
        // Same two repositories as the active-friends interactor.
        return new ChooseRecipientRewardInteractorImpl(provideUserRepository(), provideLoyaltyRepository());
    }

    public static TrainingSurveyInteractor provideTrainingSurveyInteractor(Context context) {
        // The Context reaches only the video player state persistence. The user persistence and
        // training API are built here without it.
        return new TrainingSurveyInteractorImpl(provideUserPersistence(),
                provideVideoPlayerStatePersistence(context),
                provideTrainingAPI());
    }

    public static WorkoutCaloriesInteractor provideWorkoutCaloriesInteractor() {
        // Depends only on the user features repository.
        return new WorkoutCaloriesInteractorImpl(provideUserFeaturesRepository());
    }

    public static SleepControlHistoricalInteractor provideSleepControlHistoricalInteractor() {
        // Depends only on a newly built devices repository.
        return new SleepControlHistoricalInteractorImpl(provideDevicesRepository());
    }
    //endregion



    //region Providers Navigation
    public static NewMeActivityNavigator provideActivityNavigator(Activity activity) {
        // Wraps the Activity passed in, so each navigator is bound to that one activity, and each
        // activity gets its own by calling this.
        return new NewMeActivityNavigatorImpl(activity);
    }
    //endregion
}
