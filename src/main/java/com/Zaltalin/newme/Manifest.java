package com.Zaltalin.newme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission string built from the application id, so each flavor gets its own.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Zaltalin.newme.custom.xband.permission.C2D_MESSAGE";
    }
}
