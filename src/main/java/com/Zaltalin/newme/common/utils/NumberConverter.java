package com.Zaltalin.newme.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formatting for display: grouping and decimal separators of the user's locale, at most
 * two decimals.
 */
public final class NumberConverter {

    private static final int DECIMALS = 2;

    private NumberConverter() {
    }

    /**
     * E.g. 12345 gives "12,345" in English and "12.345" in Spanish; 3.5 gives "3.5" / "3,5".
     */
    public static String formatNumberWithUserLocale(Number number) {
        // A new format on each call, because NumberFormat is not thread-safe and the default
        // locale can change while the app runs.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        // Extra decimals are rounded, not cut; whole numbers show no decimals, e.g. 3.0 gives "3".
        format.setMaximumFractionDigits(DECIMALS);
        return format.format(number);
    }

    /**
     * Cuts the number to two decimals towards zero, e.g. 3.149 gives 3.14.
     */
    public static double roundNumberToDown(double number) {
        // valueOf goes through the shortest decimal text, so 3.14 stays 3.14 and does not become
        // 3.13. Negatives are cut towards zero too, e.g. -3.149 gives -3.14.
        return BigDecimal.valueOf(number).setScale(DECIMALS, RoundingMode.DOWN).doubleValue();
    }
}
