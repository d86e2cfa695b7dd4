// Stand-in for com.crashlytics.android.Crashlytics (not served): the kit handed to Fabric; its
// static calls go to the core of the kit Fabric was started with.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit. Before Fabric is started with it, the static calls do nothing, as in the
 * SDK.
 */
public class Crashlytics extends Kit {

    private final CrashlyticsCore core;

    /**
     * The SDK has a public no-argument constructor; here a kit is built only through Builder.
     */
    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    /**
     * The kit Fabric was started with, or null.
     */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void logException(Throwable throwable) {
        Crashlytics instance = getInstance();
        if (instance != null) {
            instance.core.logException(throwable);
        }
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics instance = getInstance();
        if (instance != null) {
            instance.core.setUserIdentifier(identifier);
        }
    }

    public static void setUserEmail(String email) {
        Crashlytics instance = getInstance();
        if (instance != null) {
            instance.core.setUserEmail(email);
        }
    }

    /**
     * Builds the kit around the given core, or an enabled core when none is given.
     */
    public static class Builder {

        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
