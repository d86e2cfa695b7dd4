/*
 * Record of one loyalty action, built with the Lombok builder; none of its fields carry Gson
 * annotations.
 */
package com.Zaltalin.newme.common.model.server.loyaltyDto;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class LoyaltyActionHistoryDto {
    private int idAction;
    private String actionDate;
    private int points;
    private String referredName;
    private String referredPhoto;
    private String emailReferredMember;

}
