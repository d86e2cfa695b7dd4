/*
 * Converts a country between its domain form and its Realm storage form in both directions. Each
 * direction copies only the country code, the name and the currency code, and a null input returns
 * null.
 */
package com.Zaltalin.newme.common.model.mapper.world_location_country;

import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.WorldLocationCountryRealm;

/**
 * map takes the domain country and returns the Realm object, so the generic arguments list the
 * output first.
 */
public class WorldLocationCountryDomainToRealmMapper extends BaseMapper<WorldLocationCountryRealm, WorldLocationCountry> {

    @Override
    public WorldLocationCountryRealm map(WorldLocationCountry input) {
        if (input == null) {
            return null;
        }

        WorldLocationCountryRealm worldLocationCountryRealm = new WorldLocationCountryRealm();

        worldLocationCountryRealm.setCountryCode(input.getCountryCode());
        worldLocationCountryRealm.setCountry(input.getCountry());
        worldLocationCountryRealm.setCurrencyCode(input.getCurrencyCode());
        return worldLocationCountryRealm;
    }

    @Override
    public WorldLocationCountry reverse(WorldLocationCountryRealm input) {
        if (input == null) {
            return null;
        }

        return WorldLocationCountry.builder()
                .countryCode(input.getCountryCode())
                .country(input.getCountry())
                .currencyCode(input.getCurrencyCode())
                .build();
    }
}
