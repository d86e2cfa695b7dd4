/*
 * Stores loyalty action history in Realm and reads it back as domain objects, replacing the whole
 * set on each write. Each method borrows a Realm from the StorageProvider and releases it before
 * returning. Reads copy their results out first, so the caller's list stays usable after the Realm
 * is closed. One mapper converts domain lists to Realm objects on write and back again on read.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.model.mapper.loyalty.LoyaltyActionHistoryDomainToRealmMapper;
import com.Zaltalin.newme.common.model.realm.LoyaltyActionHistoryRealm;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmLoyaltyPersistence implements LoyaltyPersistence {

    private StorageProvider<Realm> realmProvider;

    private LoyaltyActionHistoryDomainToRealmMapper loyaltyActionHistoryDomainToRealmMapper;

    public RealmLoyaltyPersistence(StorageProvider<Realm> realmProvider, LoyaltyActionHistoryDomainToRealmMapper loyaltyActionHistoryDomainToRealmMapper) {
        this.realmProvider = realmProvider;
        this.loyaltyActionHistoryDomainToRealmMapper = loyaltyActionHistoryDomainToRealmMapper;
    }

    @Override
    public void clear() {
        Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LoyaltyActionHistoryRealm.class);
            }
        });
        realmProvider.releaseStorage(realm);

    }


    @Override
    public void replaceLoyaltyActionHistory(List<LoyaltyActionHistory> loyaltyActionHistory) {
        // Mapping happens before the Realm is opened, so a mapper failure leaves the stored
        // history untouched.
        final List<LoyaltyActionHistoryRealm> history = loyaltyActionHistoryDomainToRealmMapper.map(loyaltyActionHistory);
        final Realm realm = realmProvider.getStorage();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting and inserting in one transaction means a failure rolls back both, so
                // readers never see an empty or half-written history.
                realm.delete(LoyaltyActionHistoryRealm.class);
                realm.copyToRealmOrUpdate(history);
            }
        });
        realmProvider.releaseStorage(realm);
    }


    @Override
    public List<LoyaltyActionHistory> getLoyaltyActionHistory() {
        final Realm realm = realmProvider.getStorage();
        // Newest actions come first, sorted by descending action date.
        final RealmResults<LoyaltyActionHistoryRealm> history = realm.where(LoyaltyActionHistoryRealm.class)
                .sort(LoyaltyActionHistoryRealm.ACTION_DATE, Sort.DESCENDING)
                .findAll();
        List<LoyaltyActionHistoryRealm> historyCopy = null;
        if (history != null && history.isValid()) {
            // A detached copy is taken because managed results become unusable once releaseStorage
            // closes the Realm.
            historyCopy = realm.copyFromRealm(history);
        }
        realmProvider.releaseStorage(realm);

        final List<LoyaltyActionHistory> historyDomain = loyaltyActionHistoryDomainToRealmMapper.reverse(historyCopy);

        // Callers get an empty list instead of null when the mapper returns null.
        return historyDomain != null ? historyDomain : new ArrayList<LoyaltyActionHistory>();
    }
}
