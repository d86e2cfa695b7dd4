/*
 * Realm-persisted record of one past action, keyed by its timestamp, holding text, duration in
 * minutes, a loyalty flag and an image URL.
 */
package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class ActionHistoryEntryRealm extends RealmObject {
    /**
     * Must match the timestamp field name, since Realm resolves query and sort fields by name.
     */
    public static final String TIMESTAMP_FIELD = "timestamp";

    /**
     * As the primary key, two entries with the same timestamp cannot both be stored as separate
     * rows.
     */
    @PrimaryKey
    @Setter
    @Getter
    private long timestamp;

    @Setter
    @Getter
    private String text;

    @Setter
    @Getter
    private int durationInMin;

    @Setter
    @Getter
    private boolean loyaltyFlag;

    @Setter
    @Getter
    private String imageUrl;
}
