// Stand-in for Google Fit's DataType: the data types the app reads and their aggregates. As in
// Google Fit, the aggregate of a delta type (distance, steps, calories, hydration) is the same
// type; heart rate, weight and activity segments aggregate into summary types.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A Google Fit data type: a name, its fields and the OAuth scope area that guards it.
 */
public final class DataType {

    private static final String SCOPE_ACTIVITY = "https://www.googleapis.com/auth/fitness.activity";
    private static final String SCOPE_BODY = "https://www.googleapis.com/auth/fitness.body";
    private static final String SCOPE_LOCATION = "https://www.googleapis.com/auth/fitness.location";
    private static final String SCOPE_NUTRITION = "https://www.googleapis.com/auth/fitness.nutrition";

    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", SCOPE_ACTIVITY, Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA =
            new DataType("com.google.distance.delta", SCOPE_LOCATION, Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", SCOPE_ACTIVITY, Field.FIELD_CALORIES);
    public static final DataType TYPE_HYDRATION =
            new DataType("com.google.hydration", SCOPE_NUTRITION, Field.FIELD_VOLUME);
    public static final DataType TYPE_HEART_RATE_BPM =
            new DataType("com.google.heart_rate.bpm", SCOPE_BODY, Field.FIELD_BPM);
    public static final DataType TYPE_WEIGHT =
            new DataType("com.google.weight", SCOPE_BODY, Field.FIELD_WEIGHT);
    /** A time interval spent in one activity (Field.FIELD_ACTIVITY). */
    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", SCOPE_ACTIVITY, Field.FIELD_ACTIVITY);

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED;
    public static final DataType AGGREGATE_HYDRATION = TYPE_HYDRATION;
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary",
            SCOPE_BODY, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);
    public static final DataType AGGREGATE_WEIGHT_SUMMARY = new DataType("com.google.weight.summary",
            SCOPE_BODY, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);
    /** One point per activity: the activity, its total duration and its number of segments. */
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary",
            SCOPE_ACTIVITY, Field.FIELD_ACTIVITY, Field.FIELD_DURATION, Field.FIELD_NUM_SEGMENTS);

    private final String name;
    private final String scopeArea;
    private final List<Field> fields;

    private DataType(String name, String scopeArea, Field... fields) {
        this.name = name;
        this.scopeArea = scopeArea;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * The scope URI that guards this type, without its ".read" / ".write" ending.
     */
    public String getScopeArea() {
        return scopeArea;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && name.equals(((DataType) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + name + fields + "}";
    }
}
