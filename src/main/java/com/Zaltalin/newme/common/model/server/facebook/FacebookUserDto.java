/*
 * User profile that Gson parses from the annotated JSON keys, with the picture nested as
 * FacebookPicturedto; Lombok generates constructor, accessors, equals, hashCode and toString.
 */
package com.Zaltalin.newme.common.model.server.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@ToString
public class FacebookUserDto {

    private String facebookAccessToken;
    @SerializedName("email") @Expose private String email;
    @SerializedName("first_name") @Expose private String firstName;
    @SerializedName("last_name") @Expose private String lastName;
    @SerializedName("id") @Expose private long facebookId;
    @SerializedName("picture") @Expose private FacebookPicturedto facebookPicturedto;

}
