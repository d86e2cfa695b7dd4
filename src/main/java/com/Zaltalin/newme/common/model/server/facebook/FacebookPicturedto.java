/*
 * Wraps the picture payload: Gson reads its nested "data" object into a FacebookPictureDataDto.
 */
package com.Zaltalin.newme.common.model.server.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookPicturedto {

    @SerializedName("data") @Expose private FacebookPictureDataDto facebookPictureDataDto;
}
