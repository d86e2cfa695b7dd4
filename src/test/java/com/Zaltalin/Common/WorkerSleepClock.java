package com.Zaltalin.Common;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test shadow of SystemClock for work that a background service does while the band answers
 * through the main looper: SystemClock.sleep on a worker thread takes real time, as on a device
 * (a tenth of it, so that long waits stay short), giving the test thread the time to run the main
 * looper. Robolectric's clock still moves on by the full amount, and sleep on the main thread is
 * left as Robolectric has it.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class WorkerSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // Only worker threads sleep for real; a real sleep on the main thread would stall the
        // looper the band's answers come through.
        if (!Looper.getMainLooper().isCurrentThread()) {
            try {
                // A tenth of the wait, at least 1 ms: 90000 ms sleeps 9 s, and 5 ms sleeps 1 ms.
                Thread.sleep(Math.max(1, millis / 10));
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller; the clock below still moves on.
                Thread.currentThread().interrupt();
            }
        }
        // Robolectric's clock moves on by the full amount on every thread.
        ShadowPausedSystemClock.sleep(millis);
    }
}
