/*
 * Entry for one referred member with their exercise time figures, built through the Lombok builder
 * and marked for Gson.
 */
package com.Zaltalin.newme.common.model.server.loyaltyDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class LoyaltyReferralsDto {
    /**
     * The JSON key "idMember" maps to this field named id.
     */
    @SerializedName("idMember") @Expose private long id;
    @Expose private String name;
    @Expose private String photo;
    @Expose private int exerciseTimeActual;
    @Expose private int totalTime;
    @Expose private int remainingTime;
}
