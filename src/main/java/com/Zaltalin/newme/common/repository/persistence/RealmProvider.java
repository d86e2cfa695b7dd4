/*
 * Sets Realm's default configuration once in the constructor and then hands out that default
 * instance. The provider must therefore be built before any persistence class calls getStorage,
 * and each getStorage needs a matching releaseStorage.
 */
package com.Zaltalin.newme.common.repository.persistence;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmProvider implements StorageProvider<Realm> {

    private static final int REALM_SCHEMA_VERSION = 1;

    public RealmProvider() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Override
    public Realm getStorage() {
        return Realm.getDefaultInstance();
    }

    @Override
    public void releaseStorage(Realm realm) {
        realm.close();
    }
}
