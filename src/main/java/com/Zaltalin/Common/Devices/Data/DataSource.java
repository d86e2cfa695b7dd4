/*
 * Models where activity data comes from as a pair of a source string and an integer type, built
 * only through the two factory methods. Ordering sorts by type and then by source, and equals and
 * hashCode use the same two fields, so sorted and hashed collections agree. Parceling writes
 * source then type, and the creator reads them back in that order and rebuilds through the
 * factories. Static helpers turn a source into a display label through the package manager, with
 * fixed labels for two packages.
 */
package com.Zaltalin.Common.Devices.Data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class models a data source
 */
public class DataSource implements Comparable<DataSource>, Parcelable
{
	/**
	 * Null stands for "no source", and DevicesPreferences compares against it with ==, so callers
	 * must check for it before reading fields.
	 */
	public static final DataSource NO_DATA_SOURCE = null;

	public static DataSource buildWearable(String uuid)
	{
		return new DataSource(uuid, Type.WEARABLE);
	}

	public static DataSource buildGoogleFitApp(String packageName)
	{
		return new DataSource(packageName, Type.GOOGLE_FIT_APP);
	}

	public final String  source;
	public final int type;

	/**
	 * Both factories go through here, and neither checks source for null.
	 */
	protected DataSource(String source, int type)
	{
		this.source = source;
		this.type = type;
	}

	@Override
	public int compareTo(@NonNull DataSource dataSource)
	{
		// Type decides first, so every WEARABLE (100) sorts before every GOOGLE_FIT_APP (300),
		// whatever the source strings; only equal types fall through to a lexicographic source
		// comparison.
		int typeComparison = Integer.valueOf(this.type)
		                             .compareTo(Integer.valueOf(dataSource.type));

		return (typeComparison == 0) ? this.source.compareTo(dataSource.source) : typeComparison;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain DataSource with the same fields.
		if(o == null || getClass() != o.getClass()) return false;

		DataSource that = (DataSource) o;

		if(type != that.type) return false;
		return source != null ? source.equals(that.source) : that.source == null;
	}

	@Override
	public int hashCode()
	{
		int result = type;

		result = (31 * result) + (source != null ? source.hashCode() : 0);

		return result;
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Must stay in the same order as the reads in createFromParcel, or source and type are
		// read from the wrong slots.
		parcel.writeString(this.source);
		parcel.writeInt(this.type);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public DataSource createFromParcel(Parcel in)
		{
			String source = in.readString();
			int type = in.readInt();

			// Only the two known types are rebuilt and any other int throws, so a new Type needs a
			// case here and in DevicesPreferences.getMainDataSource.
			switch(type)
			{
				case Type.GOOGLE_FIT_APP:
					return DataSource.buildGoogleFitApp(source);

				case Type.WEARABLE:
					return DataSource.buildWearable(source);

				default:
					throw new IllegalArgumentException("Invalid Data Source Type");
			}
		}

		public DataSource[] newArray(int size)
		{
			return new DataSource[size];
		}
	};

	/**
	 * The wearable label comes from a string resource through NewMeApp.CONTEXT, not the context
	 * argument; an unknown type gives "".
	 */
	public static String getPrettyName(Context context, DataSource dataSource)
	{
		switch(dataSource.type)
		{
			case DataSource.Type.WEARABLE:
				return NewMeApp.CONTEXT.getString(R.string.tgband_label);

			case DataSource.Type.GOOGLE_FIT_APP:
				String label = getLabelFromAppPackage(context, dataSource.source);
				// If the package is not installed, the lookup returns "", so the raw package name
				// is shown instead.
				return TextUtils.isEmpty(label) ? dataSource.source
				                                : label;

			default:
				return "";
		}
	}

	private static final String GOOGLE_LABEL = "Google";
	private static final String GOOGLE_PKG = "com.google.android.gms";
	private static final String GOOGLE_FIT_LABEL = "Google Fit";
	private static final String GOOGLE_FIT_PKG = "com.google.android.apps.fitness";

	/**
	 * Returns the app's label; null if that label is empty; "" if the lookup throws, for example
	 * when the package is not installed. The two fixed packages never reach the package manager.
	 */
	public static String getLabelFromAppPackage(Context context, String packageName)
	{
		// Fixed labels, not looked up in the package manager
		if(GOOGLE_FIT_PKG.equals(packageName)) return GOOGLE_FIT_LABEL;
		if(GOOGLE_PKG.equals(packageName)) return GOOGLE_LABEL;

		try
		{
			PackageManager packageManager = context.getPackageManager();

			CharSequence label = packageManager.getApplicationLabel(
			                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));

			return TextUtils.isEmpty(label) ? null
			                                : label.toString();
		}
		catch(Exception ignore) {}

		return "";
	}

	public static boolean isInstalledInThisDevice(Context context, String packageName)
	{
		String label = getLabelFromAppPackage(context, packageName);

		// Because of the fixed labels above, the Google Fit and Google packages always count as
		// installed here.
		return !TextUtils.isEmpty(label);
	}

	/**
	 * SOURCE retention drops the annotation after compiling; the int values themselves are stored
	 * in parcels and preferences, so changing them misreads saved data.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type
	{
		// Data from wearable devices
		int WEARABLE        = 100;

		// Data from apps synced through Google Fit
		int GOOGLE_FIT_APP  = 300;
	}
}
