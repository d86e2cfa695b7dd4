// Stand-in for com.crashlytics.android.core.CrashlyticsCore (not served): keeps the reported
// exceptions and user details in memory, unless built disabled; nothing is sent anywhere.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting core. A disabled core ignores every call, as the SDK does in debug builds.
 */
public class CrashlyticsCore extends Kit {

    private final boolean disabled;
    private final List<Throwable> loggedExceptions = new ArrayList<>();
    private String userIdentifier;
    private String userEmail;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public synchronized void logException(Throwable throwable) {
        if (!disabled) {
            // The exception is kept in memory only; the SDK's core sends it to Crashlytics.
            loggedExceptions.add(throwable);
        }
    }

    public synchronized void setUserIdentifier(String identifier) {
        if (!disabled) {
            userIdentifier = identifier;
        }
    }

    public synchronized void setUserEmail(String email) {
        if (!disabled) {
            userEmail = email;
        }
    }

    public synchronized List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(loggedExceptions));
    }

    /**
     * Builds an enabled core unless {@link #disabled(boolean)} says otherwise.
     */
    public static class Builder {

        private boolean disabled = false;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
