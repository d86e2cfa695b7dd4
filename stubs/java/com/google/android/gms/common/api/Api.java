// Stand-in for Google Play services' Api: names an API a GoogleApiClient can be built with.
package com.google.android.gms.common.api;

/**
 * An API that can be added to a GoogleApiClient.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
