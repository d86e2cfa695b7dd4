// Stand-in for io.fabric.sdk.android.Kit (Fabric, not served): the base of the SDK parts that
// Fabric.with starts.
package io.fabric.sdk.android;

/**
 * A part of an SDK handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
