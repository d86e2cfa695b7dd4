package com.Zaltalin.newme.common.model.domain;

import lombok.Builder;
import lombok.Data;

/**
 * A country the member can pick: ISO code, display name and currency.
 */
@Data
@Builder
public class WorldLocationCountry {
    /**
     * ISO 3166-1 alpha-2 code, upper case, e.g. "ES".
     */
    private String countryCode;
    /**
     * Display name only; the Realm copy is keyed and looked up by countryCode.
     */
    private String country;
    private String currencyCode;
}
