// Stand-in for Realm's io.realm.RealmConfiguration: records the settings given to the builder.
package io.realm;

/**
 * Settings of a Realm. The in-memory store of one process never holds rows of an older schema,
 * so nothing ever needs migrating and the settings are only kept.
 */
public class RealmConfiguration {

    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    /**
     * Builds a RealmConfiguration.
     */
    public static class Builder {

        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * A negative version is stored as given here; Realm throws IllegalArgumentException for
         * it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
