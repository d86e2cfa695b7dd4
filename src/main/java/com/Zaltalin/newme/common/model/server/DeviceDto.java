package com.Zaltalin.newme.common.model.server;

import android.os.Build;
import android.provider.Settings;

import com.Zaltalin.newme.BuildConfig;
import com.Zaltalin.newme.NewMeApp;
import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The phone the app runs on, as the server records it for a member: its hardware id (the
 * identity behind the one-device rule), platform, model, OS and app version.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeviceDto {

    private static final String PLATFORM_ANDROID = "android";

    /**
     * Left null (and so not sent) on login; the member id or 0 otherwise.
     */
    @Expose
    private Long idMember;

    @Expose
    private String hardwareId;

    @Expose
    private String platform;

    @Expose
    private String model;

    @Expose
    private String manufacturer;

    @Expose
    private String osVersion;

    @Expose
    private String appVersion;

    /**
     * Describes this device from the system: Settings.Secure.ANDROID_ID as hardware id,
     * android.os.Build for model, maker and OS release, and the app's version name.
     */
    public static DeviceDto buildFromSystem(Long idMember) {
        // ANDROID_ID changes on a factory reset, and from Android 8.0 it also differs per signing
        // key and user, so the server then sees a new device. NewMeApp.CONTEXT must be set before
        // this is called.
        return DeviceDto.builder()
                .idMember(idMember)
                .hardwareId(Settings.Secure.getString(NewMeApp.CONTEXT.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .platform(PLATFORM_ANDROID)
                .model(Build.MODEL)
                .manufacturer(Build.MANUFACTURER)
                .osVersion(Build.VERSION.RELEASE)
                .appVersion(BuildConfig.VERSION_NAME)
                .build();
    }
}
