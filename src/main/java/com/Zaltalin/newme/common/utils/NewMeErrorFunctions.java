package com.Zaltalin.newme.common.utils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;

/**
 * Builds the "value out of range" messages of the body measure forms, with the limits written in
 * the unit the user has chosen. The limits come in the stored metric units.
 */
public final class NewMeErrorFunctions {

    // Unit ids, as in UserServerToDomainMapper
    private static final int WEIGHT_POUNDS = 222;
    /**
     * Lengths in metres (111) use no constant: any id but feet falls to centimetres.
     */
    private static final int WEIGHT_STONES = 223;
    private static final int LENGTH_FEET = 112;

    private NewMeErrorFunctions() {
    }

    /**
     * E.g. "The weight must be between 66 and 551 lb." for pounds.
     *
     * @param weightUnit 221 kilograms, 222 pounds, 223 stones (any other id counts as kilograms).
     */
    public static String buildWeightMsg(int weightUnit, int minGrams, int maxGrams) {
        // Limits arrive in grams, e.g. 30000 and 250000 give 30.0 and 250.0 kg before any unit
        // change.
        double minKilograms = NewMeUnitsFunctions.gramsToKilograms(minGrams);
        double maxKilograms = NewMeUnitsFunctions.gramsToKilograms(maxGrams);
        double min;
        double max;
        int unitRes;
        switch (weightUnit) {
            case WEIGHT_POUNDS:
                min = NewMeUnitsFunctions.kilogramsToPounds(minKilograms);
                max = NewMeUnitsFunctions.kilogramsToPounds(maxKilograms);
                unitRes = R.string.newme_unit_pounds_short;
                break;
            // 30 to 250 kg give 4.72 to 39.37 st, shown after rounding as 5 and 39.
            case WEIGHT_STONES:
                min = NewMeUnitsFunctions.kilogramsToStones(minKilograms);
                max = NewMeUnitsFunctions.kilogramsToStones(maxKilograms);
                unitRes = R.string.newme_unit_stones_short;
                break;
            default:
                min = minKilograms;
                max = maxKilograms;
                unitRes = R.string.newme_unit_kilograms_short;
                break;
        }
        // Math.round gives a long, so the range is written with no decimals.
        return NewMeApp.CONTEXT.getString(R.string.newme_utils_error_weight_range,
                Math.round(min), Math.round(max), NewMeApp.CONTEXT.getString(unitRes));
    }

    /**
     * E.g. "The height must be between 135 cm and 210 cm." or, for feet, "between 4 ft 5 in and
     * 6 ft 10 in".
     *
     * @param lengthUnit 111 metres, 112 feet (any other id counts as metres).
     */
    public static String buildHeightMsg(int lengthUnit, int minCentimeters, int maxCentimeters) {
        return NewMeApp.CONTEXT.getString(R.string.newme_utils_error_height_range,
                formatHeight(lengthUnit, minCentimeters, true), formatHeight(lengthUnit, maxCentimeters, false));
    }

    /**
     * E.g. "The abdominal perimeter must be between 30 and 200 cm." or 12 and 78 in.
     *
     * @param lengthUnit 111 metres (centimetres), 112 feet (inches).
     */
    public static String buildAbdominalPerimeterMsg(int lengthUnit, int minCentimeters, int maxCentimeters) {
        // Both branches pass longs, the type limitInInches returns.
        long min = minCentimeters;
        long max = maxCentimeters;
        int unitRes = R.string.newme_unit_centimeters_short;
        if (lengthUnit == LENGTH_FEET) {
            min = limitInInches(minCentimeters, true);
            max = limitInInches(maxCentimeters, false);
            unitRes = R.string.newme_unit_inches_short;
        }
        return NewMeApp.CONTEXT.getString(R.string.newme_utils_error_abdominal_perimeter_range,
                min, max, NewMeApp.CONTEXT.getString(unitRes));
    }

    /**
     * A height limit in centimetres as "175 cm", or as "5 ft 9 in" for the feet unit.
     */
    private static String formatHeight(int lengthUnit, int centimeters, boolean lower) {
        // Any id but feet, metres included, shows centimetres.
        if (lengthUnit != LENGTH_FEET) {
            // Cast to long so both branches pass the same argument type to the shared format.
            return NewMeApp.CONTEXT.getString(R.string.newme_utils_value_with_unit, (long) centimeters,
                    NewMeApp.CONTEXT.getString(R.string.newme_unit_centimeters_short));
        }
        long totalInches = limitInInches(centimeters, lower);
        // Whole feet and leftover inches, e.g. 82 in gives 6 ft and 10 in.
        long feet = totalInches / 12;
        long inches = totalInches % 12;
        return NewMeApp.CONTEXT.getString(R.string.newme_utils_value_with_unit, feet,
                NewMeApp.CONTEXT.getString(R.string.newme_unit_feet_short))
                + " "
                + NewMeApp.CONTEXT.getString(R.string.newme_utils_value_with_unit, inches,
                NewMeApp.CONTEXT.getString(R.string.newme_unit_inches_short));
    }

    /**
     * A limit in whole inches that the forms' check accepts. They turn whole inches into
     * centimetres rounded to the nearest, so they accept from the lower limit less half a
     * centimetre up to just short of the upper limit plus half a centimetre: 135 to 210 cm give
     * 53 to 82 in (4 ft 5 in to 6 ft 10 in), 30 to 200 cm give 12 to 78 in.
     */
    private static long limitInInches(int centimeters, boolean lower) {
        // The lower limit rounds up and the upper one down, so each inch shown is one the check
        // accepts. E.g. 134.5 cm is 52.95 in, which gives 53, and 210.5 cm is 82.87 in, which
        // gives 82.
        return lower ? (long) Math.ceil(NewMeUnitsFunctions.centimetersToInches(centimeters - 0.5))
                : (long) Math.floor(NewMeUnitsFunctions.centimetersToInches(centimeters + 0.5));
    }
}
