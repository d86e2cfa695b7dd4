/*
 * Converts a country between the server DTO and the domain model in both directions, copying the
 * same three fields: code, name and currency code. A null input returns null.
 */
package com.Zaltalin.newme.common.model.mapper.world_location_country;

import com.Zaltalin.newme.common.model.domain.WorldLocationCountry;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.WorldLocationCountryDto;

/**
 * Here map reads the server DTO and returns the domain object, while reverse produces the DTO to
 * send back.
 */
public class WorldLocationCountryServerToDomainMapper
        extends BaseMapper<WorldLocationCountry, WorldLocationCountryDto> {

    @Override
    public WorldLocationCountry map(WorldLocationCountryDto input) {
        if (input == null) {
            return null;
        }

        return WorldLocationCountry.builder()
                .countryCode(input.getCountryCode())
                .country(input.getCountry())
                .currencyCode(input.getCurrencyCode())
                .build();
    }

    @Override
    public WorldLocationCountryDto reverse(WorldLocationCountry input) {
        if (input == null) {
            return null;
        }

        return WorldLocationCountryDto.builder()
                .countryCode(input.getCountryCode())
                .country(input.getCountry())
                .currencyCode(input.getCurrencyCode())
                .build();

    }
}
