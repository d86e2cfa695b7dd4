package com.Zaltalin.newme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.TGBandClientSingleton;
import com.Zaltalin.newme.common.api.volley.LruBitmapCache;
import com.Zaltalin.newme.common.utils.Analytics;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Class that extends from MultiDexApplication with some references to the global application.
 */
public class NewMeApp extends MultiDexApplication {

    /** Default tag for requests made without tag param. */
    public static final String DEFAULT_TAG = NewMeApp.class.getSimpleName();

    /** Schema version of Realm database. To force data reset, increase this number. */
    private static final int REALM_SCHEMA_VERSION = 5;

    /**
     * Set in onCreate; null until the application object has been created.
     */
    public static NewMeApp INSTANCE;

    /**
     * Application context, set in onCreate; safe to hold statically because it lives as long as
     * the process.
     */
    public static Context CONTEXT;

    // Variables
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Order matters: analytics first so FirebaseAnalytics exists before later steps, and Realm
     * before any TG Band code that may read the database.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any view inflates vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        INSTANCE = this;
        CONTEXT = getApplicationContext();

        // Uses CONTEXT, so it must stay after the assignments above.
        initializeAnalytics();
        initializeRealmDatabase();
        initializeCrashlytics();
        initializeTGBand();
    }

    /**
     * Initiate Realm for database and set as default configuration.
     */
    private void initializeRealmDatabase() {
        // Realm.init must precede setDefaultConfiguration and any Realm.getDefaultInstance call.
        Realm.init(this);
        // A schema change with a bumped version wipes local data instead of migrating, so the
        // server must be able to repopulate it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .build());
    }

    /**
     * Initiate Crashlytics for reports and analytics.
     */
    private void initializeCrashlytics() {
        // Crashlytics is turned off in debug builds; with DEBUG false here, reports are sent.
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(BuildConfig.DEBUG)
                        .build())
                .build());
    }

    /**
     * Initiate Firebase Analytics.
     */
    private void initializeAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(CONTEXT);
    }

    /**
     * Initiate TG Band client if it is synchronized.
     */
    private void initializeTGBand() {
        // The client singleton is only created when a band was synchronized before, so unsynced
        // users never start it.
        if (TGBandPreferences.isSynchronized()) {
            TGBandClientSingleton.getInstance();
        }
    }

    /**
     * Gets the {@link RequestQueue} of Volley, to not create more queues in the app.
     *
     * @return the {@link RequestQueue}
     */
    public RequestQueue getRequestQueue() {
        // Lazily created and not synchronized; intended for calls from the main thread.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        return requestQueue;
    }

    /**
     * Gets the {@link ImageLoader} of Volley, to not create more instances in the app.
     *
     * @return the {@link ImageLoader}
     */
    public ImageLoader getImageLoader() {
        // Shares the single request queue, so image and API requests use the same workers.
        if (imageLoader == null)
            imageLoader = new ImageLoader(getRequestQueue(), new LruBitmapCache());

        return imageLoader;
    }

    /**
     * Adds a {@link Request} to the queue, setting the request tag before.
     *
     * @param request the {@link Request} to add.
     * @param tag     the {@link Request} tag.
     * @param <T>     the type of the response parameter of the {@link Request}.
     */
    public <T> void addToRequestQueue(Request<T> request, @NonNull @Size(min = 1, max = 40) String tag) {
        // An empty or null tag falls back to DEFAULT_TAG, so untagged requests can still be
        // cancelled together.
        request.setTag(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
        getRequestQueue().add(request);
    }

    /**
     * Cancel pending requests from the queue that have the given tag.
     *
     * @param tag the {@link Request} tag to cancel.
     */
    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, there is nothing to cancel and no queue is created.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Report an analytics event in FireBase Analytics.<br/>
     * See {@link FirebaseAnalytics#logEvent(String, android.os.Bundle)}
     *
     * @param eventName arbitrary event name.
     * @param eventParams {@link Analytics.Params} builder for a Firebase Bundle of params/values.
     */
    public void logAnalyticsEvent(@NonNull @Size(max = 40, min = 1) String eventName, @Nullable Analytics.Params eventParams) {
        // Skipped silently if analytics has not been initialised yet.
        if (firebaseAnalytics != null) {
            // A null params object sends the event without parameters.
            firebaseAnalytics.logEvent(eventName, eventParams != null ? eventParams.getBundle() : null);
        }
    }

    /**
     * Log exceptions to Crashlytics.
     *
     * @param e {@link Exception} exception object.
     */
    public void reportException(@NonNull Exception e) {
        Crashlytics.logException(e);
    }
}
