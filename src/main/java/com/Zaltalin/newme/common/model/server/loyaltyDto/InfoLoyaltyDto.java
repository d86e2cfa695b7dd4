/*
 * Loyalty summary for one member, assembled through the Lombok builder, with every field marked
 * @Expose for Gson.
 */
package com.Zaltalin.newme.common.model.server.loyaltyDto;

import com.google.gson.annotations.Expose;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class InfoLoyaltyDto {
    @Expose  private long idMember;
    @Expose private int points;
    @Expose private int invitations;
    @Expose private int invitationsExtra;
    @Expose private int pointsBackup;
}
