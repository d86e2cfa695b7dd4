// Stand-in for Google Play services' Scopes: the OAuth scope names of the Google Fit read scopes.
package com.google.android.gms.common;

/**
 * OAuth scope names used by the Google Fit clients.
 */
public final class Scopes {

    public static final String FITNESS_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";
    public static final String FITNESS_BODY_READ = "https://www.googleapis.com/auth/fitness.body.read";
    public static final String FITNESS_LOCATION_READ = "https://www.googleapis.com/auth/fitness.location.read";
    public static final String FITNESS_NUTRITION_READ = "https://www.googleapis.com/auth/fitness.nutrition.read";

    private Scopes() {
    }
}
