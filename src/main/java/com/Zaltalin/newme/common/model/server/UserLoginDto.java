/*
 * Login payload built through the Lombok builder, holding email and password, Facebook fields and
 * the member's device for Gson.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Builder
@Getter
@Setter
@EqualsAndHashCode
public class UserLoginDto {

    @Expose
    private String email;

    @Expose
    private String password;

    /**
     * Serialized under the exact key in the annotation, not under the field name.
     */
    @Expose
    @SerializedName("faccebookAccessToken")
    private String facebookAccessToken;

    @Expose
    private Long facebookId;

    @Expose
    private DeviceDto memberDevice;
}
