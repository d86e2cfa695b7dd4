/*
 * Persists device settings in one private SharedPreferences file, opened through NewMeApp.CONTEXT
 * on each call. The main data source is stored as two keys, a source string and a type int, and
 * read back through the DataSource factories. The wearable sync id, model and last sync time live
 * in the same file. Every write uses commit, which blocks until written, and clear wipes all of
 * these values at once.
 */
package com.Zaltalin.Common.Devices.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;

public class DevicesPreferences
{
	/**
	 * Name of the preferences file every method here uses, so clear() erases both the main source
	 * and the wearable values.
	 */
	private static final String MY_ACTIVITY_PREFS_KEY     = "DataSourcePreferences";

	private static final String MAIN_DATA_SOURCE_SOURCE_KEY = "MainDataSourceSource";
	private static final String MAIN_DATA_SOURCE_TYPE_KEY   = "MainDataSourceType";
	/**
	 * Sentinels written when there is no main source: an empty source string and a type of -1.
	 */
	private static final String NO_MAIN_DATA_SOURCE_SOURCE  = "";
	private static final int    NO_MAIN_DATA_SOURCE_TYPE    = -1;

	private static final String WEARABLE_MODEL_KEY = "wearable_model";
	private static final String WEARABLE_ID_KEY    = "wearable_id";
	private static final String WEARABLE_TIME_KEY  = "wearable_time";

	public static void clear()
	{
		NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE)
			.edit()
			.clear()
			.commit();
	}

	public static DataSource getMainDataSource()
	{
		SharedPreferences prefs = NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY,
		                                                                Context.MODE_PRIVATE);

		String mainDataSource = prefs.getString(MAIN_DATA_SOURCE_SOURCE_KEY,
		                                        NO_MAIN_DATA_SOURCE_SOURCE);

		// The source is checked first, so with an empty or missing source the stored type is never
		// read.
		if(TextUtils.isEmpty(mainDataSource)) return DataSource.NO_DATA_SOURCE;

		int mainDataSourceType = prefs.getInt(MAIN_DATA_SOURCE_TYPE_KEY,
		                                      NO_MAIN_DATA_SOURCE_TYPE);

		// Example: source "abc" with type 300 gives buildGoogleFitApp("abc"); type -1, or any
		// other unknown value such as 200, gives null.
		switch(mainDataSourceType)
		{
			case DataSource.Type.WEARABLE:
				return DataSource.buildWearable(mainDataSource);

			case DataSource.Type.GOOGLE_FIT_APP:
				return DataSource.buildGoogleFitApp(mainDataSource);

			case NO_MAIN_DATA_SOURCE_TYPE:
			default:
				return DataSource.NO_DATA_SOURCE;
		}
	}

	public static void setMainDataSource(DataSource dataSource)
	{
		SharedPreferences.Editor editor =
		                NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY,
		                                                      Context.MODE_PRIVATE)
		                                .edit();

		// Writes the sentinels rather than removing the keys, so getMainDataSource reads "" and
		// returns null.
		if(dataSource == DataSource.NO_DATA_SOURCE)
		{
			editor.putString(MAIN_DATA_SOURCE_SOURCE_KEY, NO_MAIN_DATA_SOURCE_SOURCE);
			editor.putInt(MAIN_DATA_SOURCE_TYPE_KEY, NO_MAIN_DATA_SOURCE_TYPE);
		}
		else
		{
			editor.putString(MAIN_DATA_SOURCE_SOURCE_KEY, dataSource.source);
			// The raw type int is stored, so the Type constants must keep their values across
			// versions of stored data.
			editor.putInt(MAIN_DATA_SOURCE_TYPE_KEY, dataSource.type);
		}

		editor.commit();
	}

	public static void setSyncWearableData(String hubId, String wearableModel)
	{
		// Id and model are written in one commit so they always change together; the sync time has
		// its own setter.
		NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE)
		                .edit()
		                .putString(WEARABLE_ID_KEY, hubId)
		                .putString(WEARABLE_MODEL_KEY, wearableModel)
		                .commit();
	}

	public static String getSyncWearableId()
	{
		return NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY,
		                                             Context.MODE_PRIVATE)
		                .getString(WEARABLE_ID_KEY, "");
	}

	public static String getSyncWearableModel()
	{
		return NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY,
		                                             Context.MODE_PRIVATE)
		                       .getString(WEARABLE_MODEL_KEY, "");
	}

	public static void setSyncWearableLastTime(long timestamp)
	{
		NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE)
		                .edit()
		                .putLong(WEARABLE_TIME_KEY, timestamp)
		                .commit();
	}

	public static long getSyncWearableLastTime()
	{
		return NewMeApp.CONTEXT.getSharedPreferences(MY_ACTIVITY_PREFS_KEY,
		                                             Context.MODE_PRIVATE)
		                       .getLong(WEARABLE_TIME_KEY, 0);
	}
}
