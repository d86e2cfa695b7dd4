/*
 * Groups a program phase's exercises into one workout and derives display values from them. These
 * are the total active minutes, the hardest level, the rounded calorie sum and the equipment list
 * without duplicate ids. The text getters format localized strings through the static
 * NewMeApp.CONTEXT, so that context must be set before they run. A Workout travels as a Parcel,
 * with its exercises written as typed Exercise entries.
 */
package com.Zaltalin.newme.common.model.domain.training;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.NumberConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Workout implements Parcelable {

    private final int idProgram;
    private final int phase;
    private final String name;
    private final String description;
    private final String urlImage;
    private final List<Exercise> exercises;

    /**
     * The parameter order (phase before idProgram) is the order createFromParcel reads in, so it
     * must stay in step with writeToParcel.
     */
    public Workout(String name, String description, String urlImage, int phase, int idProgram, List<Exercise> exercises) {
        this.name = name == null ? "" : name;
        this.urlImage = urlImage == null ? "" : urlImage;
        this.description = description == null ? "" : description;
        this.exercises = exercises == null ? Collections.<Exercise>emptyList() : exercises;
        this.idProgram = idProgram;
        this.phase = phase;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIdProgram() {
        return idProgram;
    }

    public int getPhase() {
        return phase;
    }

    public String getActiveTimeText() {
        return NewMeApp.CONTEXT.getString(R.string.newme_training_active_time, getActiveTimeInMinFromExercises());
    }

    public String getLevelText() {
        // Starting at easy means an empty workout, or one whose levels are all lower, reports
        // easy.
        int level = Exercise.ID_LEVEL_EASY;

        /* Search the highest exercise level. */
        for (Exercise exercise : exercises) {
            if (level < exercise.getIdLevel()) {
                level = exercise.getIdLevel();
            }
        }

        // Any level other than medium or hard falls through to the easy text, including an id
        // above hard such as 4.
        switch (level) {
            case Exercise.ID_LEVEL_MEDIUM:
                return NewMeApp.CONTEXT.getString(R.string.newme_training_level_medium);
            case Exercise.ID_LEVEL_HARD:
                return NewMeApp.CONTEXT.getString(R.string.newme_training_level_hard);
            case Exercise.ID_LEVEL_EASY:
            default:
                return NewMeApp.CONTEXT.getString(R.string.newme_training_level_easy);
        }
    }

    /**
     * Sums the exercises' seconds and converts once, so three 90-second exercises give 4.
     */
    private int getActiveTimeInMinFromExercises() {
        int activeTimeInSec = 0;
        for (Exercise exercise : exercises) {
            activeTimeInSec += exercise.getDurationInSec();
        }
        return (int) TimeUnit.SECONDS.toMinutes(activeTimeInSec);
    }

    public String getCaloriesText() {
        // The rounded calorie total is formatted for the user's locale before it is put into the
        // resource string.
        return NewMeApp.CONTEXT.getString(R.string.newme_training_calories, NumberConverter.formatNumberWithUserLocale(getCaloriesFromExercises()));
    }

    private int getCaloriesFromExercises() {
        double calories = 0.0;
        for (Exercise exercise : exercises) {
            calories += exercise.getCalories();
        }
        // Summing as double and rounding once avoids drift: 2.4 + 2.4 gives 4.8, which rounds to
        // 5, whereas rounding each value first gives 4.
        return (int) Math.round(calories);
    }

    public List<Equipment> getRequiredEquipment() {
        /* Create a list avoiding duplicates in exercise equipment. */
        SparseArray<Equipment> requiredEquipmentSA = new SparseArray<>();
        for (Exercise exercise : exercises) {
            List<Equipment> exerciseEquipment = exercise.getRequiredEquipment();
            for (Equipment equipment : exerciseEquipment) {
                requiredEquipmentSA.put(equipment.getId(), equipment);
            }
        }
        /* Copy the items of the sparse array into a list. */
        List<Equipment> requiredEquipment = new ArrayList<>(requiredEquipmentSA.size());
        // valueAt walks the sorted key order, so the returned list is a new ArrayList in ascending
        // id order.
        for (int i = 0; i < requiredEquipmentSA.size(); i++) {
            requiredEquipment.add(requiredEquipmentSA.valueAt(i));
        }

        return requiredEquipment;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(urlImage);
        dest.writeInt(phase);
        dest.writeInt(idProgram);
        dest.writeTypedList(exercises);
    }

    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            // Reads name, description, urlImage, phase, idProgram, then the exercises, matching
            // writeToParcel field for field.
            return new Workout(in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readInt(), in.createTypedArrayList(Exercise.CREATOR));
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
