// Stand-in for com.etiennelawlor.discreteslider.library.utilities.DisplayUtility (not served):
// dp to pixel conversion.
package com.etiennelawlor.discreteslider.library.utilities;

import android.content.Context;

/**
 * Display unit helpers.
 */
public final class DisplayUtility {

    private DisplayUtility() {
    }

    /**
     * Converts dp to whole pixels at the context's screen density.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
