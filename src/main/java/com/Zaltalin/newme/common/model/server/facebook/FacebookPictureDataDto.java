/*
 * Gson maps the JSON keys "isSilhouette" and "url" onto these private fields.
 */
package com.Zaltalin.newme.common.model.server.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookPictureDataDto {
    @SerializedName("isSilhouette") @Expose private boolean isSilhouette;
    @SerializedName("url") @Expose private String url;

}
