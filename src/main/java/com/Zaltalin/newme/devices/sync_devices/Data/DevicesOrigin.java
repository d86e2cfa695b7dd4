/*
 * Origin keys naming where synced data comes from: Google Fit, a band, or the app.
 */
package com.Zaltalin.newme.devices.sync_devices.Data;

public class DevicesOrigin {

    public static final String ORIGIN_GOOGLE_FIT = "GOOGLE_FIT";
    public static final String ORIGIN_BAND = "BAND";
    public static final String ORIGIN_APP = "APP";
}
