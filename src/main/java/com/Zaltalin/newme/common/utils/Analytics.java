package com.Zaltalin.newme.common.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.Zaltalin.newme.NewMeApp;

/**
 * Entry point for analytics events: events go to {@link NewMeApp#logAnalyticsEvent}, which sends
 * them to Firebase Analytics with the parameters collected in a {@link Params} builder.
 */
public final class Analytics {

    private Analytics() {
    }

    /**
     * Logs an event through the application; nothing is sent before the application exists.
     *
     * @param eventName   event name (1 to 40 characters, as Firebase requires).
     * @param eventParams parameters of the event, or null for none.
     */
    public static void logEvent(@NonNull @Size(min = 1, max = 40) String eventName,
                                @Nullable Params eventParams) {
        // INSTANCE is null until the application object exists; events logged before that are
        // dropped, not queued.
        if (NewMeApp.INSTANCE != null) {
            NewMeApp.INSTANCE.logAnalyticsEvent(eventName, eventParams);
        }
    }

    /**
     * Builder of the parameter/value pairs of one event, kept in the {@link Bundle} Firebase takes.
     */
    public static class Params {

        private final Bundle bundle = new Bundle();

        public Params put(@NonNull String key, @Nullable String value) {
            // A later put with the same key replaces the earlier value.
            bundle.putString(key, value);
            return this;
        }

        /**
         * @return the bundle with every parameter put so far.
         */
        public Bundle getBundle() {
            // Returns the builder's own bundle, so puts made after this call still change it.
            return bundle;
        }
    }
}
