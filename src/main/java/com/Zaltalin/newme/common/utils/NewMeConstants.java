package com.Zaltalin.newme.common.utils;

/**
 * Shared limits and defaults of the user's body measures.
 */
public final class NewMeConstants {

    /** Weight used when the user has none yet (70 kg). */
    public static final int DEFAULT_WEIGH_IN_GRAMS = 70000;
    /** Lowest weight accepted, inclusive (30 kg). */
    public static final int MIN_WEIGHT_IN_GRAMS = 30000;
    /** Highest weight accepted, inclusive (250 kg). */
    public static final int MAX_WEIGHT_IN_GRAMS = 250000;

    /**
     * Holds only constants; there are no instances.
     */
    private NewMeConstants() {
    }
}
