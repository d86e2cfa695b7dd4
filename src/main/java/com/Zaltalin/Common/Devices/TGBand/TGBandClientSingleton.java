/*
 * Keeps one shared TGBand client tied to the synchronized address stored in TGBand preferences.
 * getInstance rebuilds the client when there is none, when the stored address has changed or when
 * the client is not ready, stopping the old one first, and then starts whatever client it holds
 * before returning it. injectInstance swaps in a client from outside under the same class lock.
 */
package com.Zaltalin.Common.Devices.TGBand;

import android.support.annotation.Nullable;
import android.util.Log;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandClientFactory;
import com.Zaltalin.tgbandkit.TGBandClientListener;

public class TGBandClientSingleton {

    private static final String TAG = "TGBandClientSingleton";

    /**
     * Both fields are written under the class lock; instanceAddress records the address the
     * current client was built for.
     */
    private static TGBandClient instanceClient;
    private static String instanceAddress;

    @Nullable
    public static synchronized TGBandClient getInstance() {
        // Runs under the class lock so the rebuild and the start below act on the same client; the
        // second check under the lock keeps two threads from both building clients.
        if (isInstanceInvalid()) {
            synchronized (TGBandClientSingleton.class) {
                if (isInstanceInvalid()) {
                    if (instanceClient != null) { instanceClient.stop(); }
                    instanceAddress = TGBandPreferences.getSynchronizedAddress();
                    instanceClient = TGBandClientFactory.getTGBandClient(NewMeApp.CONTEXT.getApplicationContext(), instanceAddress);
                }
            }
        }

        // start runs on every getInstance, not only after a rebuild, and null is returned when the
        // factory gave no client.
        if (instanceClient != null) {
            instanceClient.start();
        }

        return instanceClient;
    }

    /**
     * instanceAddress is left unchanged, so the injected client survives the next getInstance only
     * while that address still equals the stored one and the client is ready; otherwise it is
     * stopped and replaced.
     */
    public static void injectInstance(TGBandClient client) {
        synchronized (TGBandClientSingleton.class) {
            if (instanceClient != null) { instanceClient.stop(); }
            instanceClient = client;
        }
    }

    private static boolean isInstanceInvalid() {
        return instanceClient == null
                || !TGBandPreferences.getSynchronizedAddress().equals(instanceAddress)
                || !instanceClient.isReady();
    }

    /**
     * Listener that logs each client event at debug level under TAG and does nothing else.
     */
    private static class TGBandClientLogListener implements TGBandClientListener {

        @Override
        public void onConnected() {
            Log.d(TAG, "TGBandClientLogListener.onConnected");
        }

        @Override
        public void onClientReady(TGBandClient client) {
            Log.d(TAG, "TGBandClientLogListener.onClientReady");
        }

        @Override
        public void onDiscoveringServices() {
            Log.d(TAG, "TGBandClientLogListener.onDiscoveringServices");
        }

        @Override
        public void onDiscoverServicesError() {
            Log.d(TAG, "TGBandClientLogListener.onDiscoverServicesError");
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "TGBandClientLogListener.onDisconnected");
        }

        @Override
        public void onBondingSuccess() {
            Log.d(TAG, "TGBandClientLogListener.onBondingSuccess");
        }

        @Override
        public void onBondingError() {
            Log.d(TAG, "TGBandClientLogListener.onBondingError");
        }

        @Override
        public void onBondingOngoing() {
            Log.d(TAG, "TGBandClientLogListener.onBondingOngoing");
        }
    }
}
