package com.Zaltalin.newme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.Zaltalin.newme.custom.xband";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "NewMeCustomXBand";
    public static final int VERSION_CODE = 122;
    public static final String VERSION_NAME = "3.22";
}
