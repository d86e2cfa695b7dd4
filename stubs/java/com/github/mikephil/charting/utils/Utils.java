// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.utils.Utils (only the dp
// conversion).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Unit conversion for the chart's sizes, which are given in dp.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Needs no Utils.init(), unlike MPAndroidChart, which returns dp unchanged until it is called.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
