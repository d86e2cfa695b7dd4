// Stand-in for Google Play services' ConnectionResult: the outcome of a GoogleApiClient connection.
package com.google.android.gms.common;

/**
 * Outcome of a connection attempt; only the error code is kept (there is no resolution intent).
 */
public final class ConnectionResult {

    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
