/*
 * Member weight entry built with Lombok's builder and serialized by Gson.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class WeightDto {

    @Expose
    private Long idMember;

    /**
     * Written under the key weight; a primitive double, so it is never null.
     */
    @Expose
    @SerializedName("weight")
    private double weightInKg;

    @Expose
    private String createdDate;
}
