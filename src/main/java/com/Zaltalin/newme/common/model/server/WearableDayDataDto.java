/*
 * One day of wearable readings under a date string, with Lombok generating accessors on both
 * classes.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WearableDayDataDto {

    @Expose
    private String date;
    @Expose
    private WearableData data;

    /**
     * Boxed types let each reading stay null when its JSON key is absent.
     */
    @Data
    public static class WearableData {
        @SerializedName("distance")
        private Integer distanceInMeters;
        private Integer steps;
        private Integer heartRate;
        /**
         * Mapped from sleepTime and held as a Long, unlike the Integer readings.
         */
        @SerializedName("sleepTime")
        private Long sleepTimeMillis;
        private Integer heartMin;
        private Integer heartMax;
    }
}
