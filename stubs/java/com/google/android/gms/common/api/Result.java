// Stand-in for Google Play services' Result: anything a PendingResult yields carries a Status.
package com.google.android.gms.common.api;

/**
 * The result of a Play services call.
 */
public interface Result {

    Status getStatus();
}
