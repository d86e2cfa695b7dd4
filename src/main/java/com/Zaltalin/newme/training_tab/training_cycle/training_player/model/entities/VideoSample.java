/*
 * Holds one playable workout clip: an id, its duration in milliseconds, a base URL and a break
 * length in seconds. It can travel between Android components as a Parcelable. The constructor
 * that takes a Parcel must read the fields in exactly the order writeToParcel writes them.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSample implements Parcelable {
    

    private final int id;
    private long durationInMillis;
    private final String url;
    private final int breakTimeInSeconds;

    /**
     * Suffix that getStringUrl appends verbatim to the stored url; only the raw url is parcelled.
     */
    private static final String FORMAT_EXTENSION = "(format=m3u8-aapl)";

    public VideoSample(int id, long durationInMillis, String url, int breakTimeInSeconds) {
        this.id = id;
        this.durationInMillis = durationInMillis;
        this.url = url;
        this.breakTimeInSeconds = breakTimeInSeconds;
    }

    public int getId() {
        return id;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    public String getStringUrl() {
        return url + FORMAT_EXTENSION;
    }

    /**
     * A break time of zero or a negative value means no break follows this clip.
     */
    public boolean hasBreakPeriod() {
        return breakTimeInSeconds > 0;
    }

    public int getBreakTime() {
        return breakTimeInSeconds;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.durationInMillis);
        dest.writeString(this.url);
        dest.writeInt(this.breakTimeInSeconds);
    }

    /**
     * Reads int, long, String, int in the same order writeToParcel writes them; reordering either
     * side would mix up the fields.
     */
    protected VideoSample(Parcel in) {
        this.id = in.readInt();
        this.durationInMillis = in.readLong();
        this.url = in.readString();
        this.breakTimeInSeconds = in.readInt();
    }

    public static final Parcelable.Creator<VideoSample> CREATOR = new Parcelable.Creator<VideoSample>() {
        @Override
        public VideoSample createFromParcel(Parcel source) {
            return new VideoSample(source);
        }

        @Override
        public VideoSample[] newArray(int size) {
            return new VideoSample[size];
        }
    };
}
