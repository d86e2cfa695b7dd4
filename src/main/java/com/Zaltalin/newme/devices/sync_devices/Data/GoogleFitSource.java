/*
 * Holds a Google Fit source's display title and package name and carries them through a Parcel.
 * writeToParcel writes the title, then the package, and CREATOR reads the two strings back in that
 * same order, so both sides must change together.
 */
package com.Zaltalin.newme.devices.sync_devices.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleFitSource implements Parcelable {

    public static final Creator<GoogleFitSource> CREATOR = new Creator<GoogleFitSource>() {
        @Override
        public GoogleFitSource createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString gives the title and
            // the second gives the package.
            return new GoogleFitSource(source.readString(), source.readString());
        }

        @Override
        public GoogleFitSource[] newArray(int size) {
            return new GoogleFitSource[size];
        }
    };

    private String title;
    private String packageSource;

    public GoogleFitSource(String title, String packageSource) {
        this.title = title;
        this.packageSource = packageSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageSource() {
        return packageSource;
    }

    public void setPackageSource(String packageSource) {
        this.packageSource = packageSource;
    }

    /**
     * The contents hold no file descriptors, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(packageSource);
    }
}
