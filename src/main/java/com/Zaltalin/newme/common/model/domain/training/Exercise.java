/*
 * Describes one exercise with fixed values and makes it parcelable. The constructor turns null
 * strings into "" and a null equipment list into an empty list, so the getters never return null
 * for those. Durations are stored in seconds, and minute and millisecond views are derived on
 * demand. Serialisation writes fields in a set order, and CREATOR reads them back in that same
 * order.
 */
package com.Zaltalin.newme.common.model.domain.training;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Exercise implements Parcelable {

    /* Difficulty level ids. */
    public static final int ID_LEVEL_EASY = 1;
    public static final int ID_LEVEL_MEDIUM = 2;
    public static final int ID_LEVEL_HARD = 3;

    /**
     * One break length shared by every exercise, whatever its level or duration.
     */
    private static final int BREAK_TIME_IN_SECONDS = 10;

    private final int id;
    private final String name;
    private final String description;
    private final double calories;
    private final int priority;
    private final int idLevel;
    private final int durationInSec;
    private final String urlImage;
    private final String urlVideo;
    private final List<Equipment> equipments;

    public Exercise(int id,
             String name,
             String description,
             double calories,
             int priority,
             int idLevel,
             int durationInSec,
             String urlImage,
             String urlVideo,
             List<Equipment> equipments) {

        this.id = id;
        this.name = name == null ? "" : name;
        this.description = description == null ? "" : description;
        this.calories = calories;
        this.priority = priority;
        this.idLevel = idLevel;
        this.durationInSec = durationInSec;
        this.urlImage = urlImage == null ? "" : urlImage;
        this.urlVideo = urlVideo == null ? "" : urlVideo;
        // The given list is kept as is, so later changes to the caller's list show through here;
        // the null fallback is an immutable empty list.
        this.equipments = equipments == null ? Collections.<Equipment>emptyList() : equipments;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getCalories() {
        return calories;
    }

    public int getId() {
        return id;
    }

    public int getIdLevel() {
        return idLevel;
    }

    public int getPriority() {
        return priority;
    }

    public int getDurationInSec() {
        return durationInSec;
    }

    public int getDurationInMin() {
        // toMinutes truncates rather than rounds: 150 seconds gives 2, and 59 gives 0.
        return Long.valueOf(TimeUnit.SECONDS.toMinutes(durationInSec)).intValue();
    }

    public long getDurationInMillis() {
        // Exact conversion, for example 45 seconds gives 45000.
        return TimeUnit.SECONDS.toMillis(durationInSec);
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public List<Equipment> getRequiredEquipment() {
        return equipments;
    }

    public int getBreakTimeInSec() {
        return BREAK_TIME_IN_SECONDS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(calories);
        dest.writeInt(priority);
        dest.writeInt(idLevel);
        dest.writeInt(durationInSec);
        dest.writeString(urlImage);
        dest.writeString(urlVideo);
        // The equipment list is written as typed Equipment entries, so createFromParcel must
        // rebuild it with Equipment.CREATOR.
        dest.writeTypedList(equipments);
    }

    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these inline reads line up with the
            // constructor parameters in the order writeToParcel wrote them.
            return new Exercise(in.readInt(), in.readString(), in.readString(), in.readDouble(),
                    in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(),
                    in.createTypedArrayList(Equipment.CREATOR));
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
