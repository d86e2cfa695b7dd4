package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One abdominal perimeter reading: recorded by the member and listed in the progress history.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AbdominalPerimeterDto {

    /**
     * Boxed, so it can stay null and Gson leaves the key out of the JSON.
     */
    @Expose
    private Long idMember;

    /**
     * Sent as "abdominalPerimeter" in centimetres.
     */
    @Expose
    @SerializedName("abdominalPerimeter")
    private int abdominalPerimeterInCm;

    /**
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    private String createdDate;
}
