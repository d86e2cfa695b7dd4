/*
 * Stores goal translations and countries in Realm. Each method takes a Realm from the provider,
 * works on it, and hands it back with releaseStorage. Writes replace a whole set inside one
 * transaction, so readers see either the old rows or the new ones. Reads copy results out of Realm
 * and map them back to domain objects after the Realm is released.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.GoalsTranslation;
import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.model.mapper.goals.GoalTranslationDomainToRealmMapper;
import com.Zaltalin.newme.common.model.mapper.world_location_country.WorldLocationCountryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.realm.GoalRealm;
import com.Zaltalin.newme.common.model.realm.GoalsTranslationRealm;
import com.Zaltalin.newme.common.model.realm.WorldLocationCountryRealm;

import io.realm.Realm;

import java.util.List;

public class RealmAppConfigPersistence implements AppConfigPersistence {

    /**
     * Supplies and takes back the Realm for each call; no Realm is held between calls.
     */
    private final StorageProvider<Realm> realmProvider;
    private final WorldLocationCountryDomainToRealmMapper worldLocationCountryMapper;
    private final GoalTranslationDomainToRealmMapper goalTranslationMapper;

    public RealmAppConfigPersistence(StorageProvider<Realm> realmProvider,
                                     WorldLocationCountryDomainToRealmMapper worldLocationCountryMapper,
                                     GoalTranslationDomainToRealmMapper goalTranslationMapper) {
        this.realmProvider = realmProvider;
        this.worldLocationCountryMapper = worldLocationCountryMapper;
        this.goalTranslationMapper = goalTranslationMapper;
    }

    @Override
    public void replaceGoals(final List<GoalsTranslation> goalsTranslations) {
        Realm realm = realmProvider.getStorage();
        // Deletes and inserts run in one transaction, which Realm commits on success and cancels
        // if the block throws, so a failed mapping leaves the old goals in place.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(GoalsTranslationRealm.class);
                // GoalRealm rows are wiped as well, before the mapped translations are copied in,
                // so every row written afterwards is new.
                realm.delete(GoalRealm.class);
                realm.copyToRealmOrUpdate(goalTranslationMapper.map(goalsTranslations));
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public void replaceCountries(final List<WorldLocationCountry> worldLocationCountries) {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(WorldLocationCountryRealm.class);
                realm.copyToRealmOrUpdate(worldLocationCountryMapper.map(worldLocationCountries));
            }
        });
        realmProvider.releaseStorage(realm);
    }

    @Override
    public List<GoalsTranslation> getGoals() {
        Realm realm = realmProvider.getStorage();
        // copyFromRealm detaches the results, so they stay readable after the Realm is released
        // and the mapping runs outside it.
        List<GoalsTranslationRealm> goalsTranslationRealms =
                realm.copyFromRealm(realm.where(GoalsTranslationRealm.class).findAll());
        realmProvider.releaseStorage(realm);
        return goalTranslationMapper.reverse(goalsTranslationRealms);
    }

    @Override
    public List<WorldLocationCountry> getCountries() {
        Realm realm = realmProvider.getStorage();
        List<WorldLocationCountryRealm> worldLocationCountryRealms =
                realm.copyFromRealm(realm.where(WorldLocationCountryRealm.class).findAll());
        realmProvider.releaseStorage(realm);
        return worldLocationCountryMapper.reverse(worldLocationCountryRealms);
    }

    /**
     * Removes country and goal-translation rows in one transaction; unlike replaceGoals, it does
     * not delete GoalRealm rows.
     */
    @Override
    public void clear() {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(WorldLocationCountryRealm.class);
                realm.delete(GoalsTranslationRealm.class);
            }
        });
        realmProvider.releaseStorage(realm);
    }

}
