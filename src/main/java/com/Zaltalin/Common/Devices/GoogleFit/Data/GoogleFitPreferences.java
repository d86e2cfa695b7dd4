package com.Zaltalin.Common.Devices.GoogleFit.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.newme.NewMeApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * To store user's preferences related to Google Fit
 */
public class GoogleFitPreferences
{
	public static final String GOOGLE_FIT_PREFS_KEY = "GoogleFitPreferences";

	public static final String AVAILABLE_APPS_KEY        = "AvailableApps";
	public static final String SYNCED_APPS_KEY           = "SyncedApps";

	public static final String LAST_SYNC_TIME_KEY        = "LastSyncTime";

	public static final String SYNCHRONIZED_KEY          = "Synchronized";
	public static final String SYNCHRONIZING_KEY         = "Synchronizing";
	public static final String SYNCHRONIZING_PROGRESS_KEY = "SynchronizingProgress";

	public static final Set<String> NO_APPS     = Collections.emptySet();
	public static final float       NO_PROGRESS = 0.0f;
	public static final long        NO_SYNC_TIME = 0L;

	/**
	 * Empty all Google Fit preferences stored.
	 */
	public static void clear()
	{
		NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY, Context.MODE_PRIVATE)
		                .edit()
		                .clear()
		                .commit();
	}

	/**
	 * Remembers new available apps to synchronize with Google
	 * Fit, adding the package names from the packageNames set
	 * to the preferences (only if it previously had not stored
	 * any of them, of course).
	 *
	 * @param packageNames Package names
	 */
	public static void addAvailableApps(Set<String> packageNames)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// The stored set is copied before changing it, because the set returned by getStringSet
		// must not be modified and changes to it may not be saved.
		Set<String> currentApps = new HashSet<>(prefs.getStringSet(AVAILABLE_APPS_KEY, NO_APPS));
		// Duplicates are absorbed by the set, so adding an already known package leaves the stored
		// set unchanged.
		currentApps.addAll(packageNames);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(AVAILABLE_APPS_KEY, currentApps);
		editor.commit();
	}

	/**
	 * Return all available apps (apps from which Google Fit has
	 * data from) stored into preferences.
	 *
	 * @return Available apps
	 */
	public static Set<String> getAvailableApps()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// Returns a copy, so callers can modify the result without touching stored preferences; an
		// empty set is returned when nothing is stored.
		return new HashSet<>(prefs.getStringSet(AVAILABLE_APPS_KEY, NO_APPS));
	}

	/**
	 * Remembers a new app to synchronize, if the package
	 * synced wasn't stored before.
	 *
	 * @param packageName Package name of the app
	 */
	public static void addSyncedApp(String packageName)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		Set<String> currentSyncedApps = new HashSet<>(prefs.getStringSet(SYNCED_APPS_KEY, NO_APPS));
		// Adding an already synced package has no effect beyond rewriting the same set.
		currentSyncedApps.add(packageName);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(SYNCED_APPS_KEY, currentSyncedApps);
		editor.commit();
	}

	/**
	 * Remove a package name from the apps synced.
	 *
	 * @param packageName Package name of the app
	 */
	public static void removeSyncedApp(String packageName)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		Set<String> currentSyncedApps = new HashSet<>(prefs.getStringSet(SYNCED_APPS_KEY, NO_APPS));
		// Removing a package that is not stored leaves the set unchanged but still rewrites it.
		currentSyncedApps.remove(packageName);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(SYNCED_APPS_KEY, currentSyncedApps);
		editor.commit();
	}

	/**
	 * Return the package names of the synced apps.
	 *
	 * @return Synced apps
	 */
	public static Set<String> getSyncedApps()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		return new HashSet<>(prefs.getStringSet(SYNCED_APPS_KEY, NO_APPS));
	}

	/**
	 * Return the last time that we synced data from Google Fit.
	 *
	 * @return Last time synced data
	 */
	public static long getLastSyncTime()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// Returns 0 when no sync time has been stored or after clearLastSyncTime.
		return prefs.getLong(LAST_SYNC_TIME_KEY, NO_SYNC_TIME);
	}

	/**
	 * Store a new sync time.
	 *
	 * @param syncTime New sync time
	 */
	public static void setLastSyncTime(long syncTime)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		prefs.edit()
		     .putLong(LAST_SYNC_TIME_KEY, syncTime)
		     .commit();
	}

	/**
	 * Clear the last sync time.
	 */
	public static void clearLastSyncTime()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// Removes the key rather than storing 0; readers see the same default value either way.
		prefs.edit()
		     .remove(LAST_SYNC_TIME_KEY)
		     .commit();
	}

	/**
	 * Store if the Google Fit data is synchronized.
	 *
	 * @param isSynced New sync setting
	 */
	public static void setSynchronized(boolean isSynced)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		prefs.edit()
		     .putBoolean(SYNCHRONIZED_KEY, isSynced)
		     .commit();
	}

	/**
	 * Return if user's Google Fit data is synchronized or not.
	 *
	 * @return User's Google Fit data is synchronized
	 */
	public static boolean isSynchronized()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// Defaults to false until a value has been stored.
		return prefs.getBoolean(SYNCHRONIZED_KEY, false);
	}

	/**
	 * Set preference of synchronizing user's Google Fit data.
	 *
	 * @param isSynchronizing is Google Fit user's data synchronizing
	 */
	public static void setSynchronizing(boolean isSynchronizing)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		prefs.edit()
		     .putBoolean(SYNCHRONIZING_KEY, isSynchronizing)
		     .commit();
	}

	/**
	 * Return if user's Google Fit data is synchronizing or not.
	 *
	 * @return User's Google Fit data is synchronizing
	 */
	public static boolean isSynchronizing()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		return prefs.getBoolean(SYNCHRONIZING_KEY, false);
	}

	/**
	 * Store the current progress of synchronization.
	 *
	 * @param progress Progress of the sync
	 */
	public static void setSynchronizingProgress(float progress)
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		prefs.edit()
		     .putFloat(SYNCHRONIZING_PROGRESS_KEY, progress)
		     .commit();
	}

	/**
	 * Get the current progress of the sync.
	 *
	 * @return Progress of the sync
	 */
	public static float getSynchronizingProgress()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(GOOGLE_FIT_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		// Defaults to 0 when no progress has been stored.
		return prefs.getFloat(SYNCHRONIZING_PROGRESS_KEY, NO_PROGRESS);
	}

}
