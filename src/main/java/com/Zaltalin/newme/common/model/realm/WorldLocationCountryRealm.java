package com.Zaltalin.newme.common.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm Model
 */
public class WorldLocationCountryRealm extends RealmObject {
    /**
     * Primary key, so one row per country code.
     */
    @PrimaryKey
    @Setter
    @Getter
    private String countryCode;

    /**
     * Display name; rows are keyed and found by countryCode alone.
     */
    @Setter
    @Getter
    private String country;

    @Setter
    @Getter
    private String currencyCode;
}
