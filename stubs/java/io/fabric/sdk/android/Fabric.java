// Stand-in for io.fabric.sdk.android.Fabric (not served): keeps the kits the app starts, in
// memory; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holder of the kits started with {@link #with}; as in the SDK, only the first call
 * takes effect and later calls return the same instance.
 */
public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
        }
        return singleton;
    }

    /**
     * The started kit of the given type, or null when Fabric was not started with one.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        // Null before with here; Fabric's own getKit throws IllegalStateException then.
        if (singleton == null) {
            return null;
        }
        for (Kit kit : singleton.kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
