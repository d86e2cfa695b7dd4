/*
 * Converts between the metric units the app stores and the imperial units it can show, each by one
 * multiplication or division with a fixed factor, returning unrounded doubles and leaving any
 * rounding to the caller.
 */
package com.Zaltalin.newme.common.utils;

import java.util.Locale;

/**
 * Conversions between the metric units the app stores (grams, kilograms, centimetres, metres,
 * kilometres) and the units it can show (pounds, stones, feet, inches, miles).
 */
public final class NewMeUnitsFunctions {

    private static final double GRAMS_PER_KILOGRAM = 1000.0;
    /**
     * These factors are exact definitions (1 lb = 0.45359237 kg, 1 stone = 14 lb, 1 in = 2.54 cm,
     * 1 mile = 1.609344 km), so a conversion and its inverse differ only by floating-point error.
     */
    private static final double KILOGRAMS_PER_POUND = 0.45359237;
    private static final double KILOGRAMS_PER_STONE = 6.35029318;
    private static final double CENTIMETERS_PER_METER = 100.0;
    private static final double CENTIMETERS_PER_INCH = 2.54;
    private static final double INCHES_PER_FOOT = 12.0;
    private static final double METERS_PER_KILOMETER = 1000.0;
    private static final double KILOMETERS_PER_MILE = 1.609344;

    private NewMeUnitsFunctions() {
    }

    /**
     * Whether the user's country measures in metric units: all but the United States, Liberia
     * and Myanmar.
     */
    public static boolean isDefaultMetricSystem() {
        // Upper-casing with Locale.US keeps the comparison from depending on the default locale's
        // casing rules, such as the Turkish dotted and dotless i.
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.US);
        return !"US".equals(country) && !"LR".equals(country) && !"MM".equals(country);
    }

    public static double gramsToKilograms(double grams) {
        return grams / GRAMS_PER_KILOGRAM;
    }

    public static double kilogramsToGrams(double kilograms) {
        return kilograms * GRAMS_PER_KILOGRAM;
    }

    /**
     * For example, 70 kg gives 70 / 0.45359237 ≈ 154.32 lb.
     */
    public static double kilogramsToPounds(double kilograms) {
        return kilograms / KILOGRAMS_PER_POUND;
    }

    public static double poundsToKilograms(double pounds) {
        return pounds * KILOGRAMS_PER_POUND;
    }

    /**
     * For example, 70 kg gives about 11.02 stones.
     */
    public static double kilogramsToStones(double kilograms) {
        return kilograms / KILOGRAMS_PER_STONE;
    }

    public static double stonesToKilograms(double stones) {
        return stones * KILOGRAMS_PER_STONE;
    }

    public static double metersToCentimeters(double meters) {
        return meters * CENTIMETERS_PER_METER;
    }

    /**
     * For example, 175 cm gives about 68.9 in; 5 ft 9 in is feetsToInches(5) + 9 = 69 in, which
     * inchesToCentimeters turns into 175.26 cm.
     */
    public static double centimetersToInches(double centimeters) {
        return centimeters / CENTIMETERS_PER_INCH;
    }

    public static double inchesToCentimeters(double inches) {
        return inches * CENTIMETERS_PER_INCH;
    }

    public static double feetsToInches(double feets) {
        return feets * INCHES_PER_FOOT;
    }

    public static double metersToKilometers(double meters) {
        return meters / METERS_PER_KILOMETER;
    }

    public static double kilometersToMeters(double kilometers) {
        return kilometers * METERS_PER_KILOMETER;
    }

    /**
     * For example, 10 km gives 10 / 1.609344 ≈ 6.21 miles.
     */
    public static double kilometersToMiles(double kilometers) {
        return kilometers / KILOMETERS_PER_MILE;
    }
}
