/*
 * Gson-mapped wearable device with constants for type codes and a version string.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class WearableDeviceDto {

    public static final int GOOGLE_FIT_TYPE = 0;
    public static final int TG_BAND_TYPE = 2;
    public static final String DUMMY_VERSION = "0.1";

    @Expose
    private String id;
    /**
     * Primitive int, so a missing key leaves 0, the same value as GOOGLE_FIT_TYPE.
     */
    @Expose
    private int type;
    @Expose
    private String firmwareVersion;
    @Expose
    private String model;
}
