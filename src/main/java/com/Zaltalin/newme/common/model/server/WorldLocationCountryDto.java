/*
 * Describes a country by code, name and currency code, read and written by Gson.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@Data
public class WorldLocationCountryDto {
    @Expose @SerializedName("countryCode") private String countryCode;
    /**
     * JSON key "name" maps to the field country, so Lombok's accessors are getCountry and
     * setCountry.
     */
    @Expose @SerializedName("name")   private String country;
    @Expose @SerializedName("currencyCode") private String currencyCode;

}
