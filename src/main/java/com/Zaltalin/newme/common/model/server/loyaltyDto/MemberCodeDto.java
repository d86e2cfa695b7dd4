/*
 * Holds a member's code record for Gson, with member fields under plain keys and code and
 * delivered-reward fields under dotted keys; Lombok adds accessors, equality and a builder.
 */
package com.Zaltalin.newme.common.model.server.loyaltyDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MemberCodeDto {

    @Expose
    private int idCode;

    @Expose
    private long idMember;

    @Expose
    private String expiryDate;

    /**
     * Lombok names this boolean's accessors isSend() and setSend(), while the JSON key stays
     * isSend.
     */
    @Expose
    private boolean isSend;

    @Expose
    private long idMemberUsed;

    /**
     * Gson treats a dotted name as one literal key, so this matches a flat property named code.id,
     * not an id inside a nested code object.
     */
    @Expose
    @SerializedName("code.id")
    private int code_id;

    @Expose
    @SerializedName("code.idMegacodeGroup")
    private int idMegacodeGroup;

    @Expose
    @SerializedName("code.code")
    private String code;

    @Expose
    @SerializedName("code.type")
    private int type;

    @Expose
    @SerializedName("code.createdDate")
    private String createdDate;

    /**
     * Apart from idCode above, this takes the delivered reward's own idCode key.
     */
    @Expose
    @SerializedName("code.membersDeliveredReward.idCode")
    private int idCode_MemberDeliveredReward;

    @Expose
    @SerializedName("code.membersDeliveredReward.idReward")
    private int idReward;

    @Expose
    @SerializedName("code.membersDeliveredReward.points")
    private int points;

    @Expose
    @SerializedName("code.membersDeliveredReward.requestDate")
    private String requestDate;

    @Expose
    @SerializedName("code.membersDeliveredReward.deliveredDate")
    private String deliveredDate;

    @Expose
    @SerializedName("code.membersDeliveredReward.canceledDate")
    private String canceledDate;


}
