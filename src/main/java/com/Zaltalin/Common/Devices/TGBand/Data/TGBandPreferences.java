/*
 * Keeps band sync state in one private SharedPreferences file through static accessors: the
 * synchronized band's address, the last successful sync time, a synchronizing flag and the latest
 * error message. Every write uses commit(), which writes synchronously before returning, so a
 * value read right after a setter call already reflects it.
 */
package com.Zaltalin.Common.Devices.TGBand.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;

public class TGBandPreferences {
    public static final long LAST_SYNC_TIME_DEFAULT = 0;

    public static final String TG_BAND_PREFS = "TGBandPreferences";
    public static final String SYNCHRONIZED_KEY = "synchronized";
    public static final String SYNCHRONIZED_DEFAULT = "";
    public static final String LAST_SYNC_TIME_KEY = "last_sync_time";
    public static final String SYNCING_KEY = "synchronizing";
    public static final String SYNC_ERROR_KEY = "sync_error";

    private static SharedPreferences prefs() {
        return NewMeApp.CONTEXT.getSharedPreferences(TG_BAND_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, so afterwards isSynchronized is false, the last sync time reads 0 and the
     * error reads empty.
     */
    public static void clear() {
        prefs().edit().clear().commit();
    }

    /**
     * A null or empty address removes the key instead of storing an empty string, which makes
     * isSynchronized return false.
     */
    public static void setSynchronized(@Nullable String address) {
        SharedPreferences prefs = prefs();
        if (TextUtils.isEmpty(address)) {
            prefs.edit().remove(SYNCHRONIZED_KEY).commit();
        } else {
            prefs.edit().putString(SYNCHRONIZED_KEY, address).commit();
        }
    }

    public static boolean isSynchronized() {
        // True only when a non-empty address is stored.
        return !TextUtils.isEmpty(prefs().getString(SYNCHRONIZED_KEY, SYNCHRONIZED_DEFAULT));
    }

    public static String getSynchronizedAddress() {
        return prefs().getString(SYNCHRONIZED_KEY, SYNCHRONIZED_DEFAULT);
    }

    public static void setLastSyncTime(long timestamp) {
        prefs().edit().putLong(LAST_SYNC_TIME_KEY, timestamp).commit();
    }

    public static long getLastSyncTime() {
        // A value of 0 means no sync has completed yet.
        return prefs().getLong(LAST_SYNC_TIME_KEY, LAST_SYNC_TIME_DEFAULT);
    }

    public static void setSynchronizing(boolean synchronizing) {
        prefs().edit().putBoolean(SYNCING_KEY, synchronizing).commit();
    }

    public static boolean isSynchronizing() {
        return prefs().getBoolean(SYNCING_KEY, false);
    }

    public static void setSynchronizeError(String error) {
        // An empty string means no error; syncAsync resets it to empty before each run.
        prefs().edit().putString(SYNC_ERROR_KEY, error).commit();
    }

    public static String getSynchronizeError() {
        return prefs().getString(SYNC_ERROR_KEY, "");
    }
}
