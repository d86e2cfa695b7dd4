/*
 * Holds one loyalty reward for Gson, with Lombok adding accessors, equality and a builder; every
 * field carries @Expose.
 */
package com.Zaltalin.newme.common.model.server.loyaltyDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoyaltyRewardItemDto {

    /**
     * Only id and imageUrl are renamed, reading JSON keys idReward and urlImage; other fields use
     * their own names.
     */
    @SerializedName("idReward")
    @Expose
    private int id;

    @SerializedName("urlImage")
    @Expose
    private String imageUrl;

    @Expose
    private boolean toGiveAway;

    @Expose
    private int points;

    @Expose
    private String name;

    @Expose
    private String description;

    @Expose
    private boolean enoughtPoints;


}
