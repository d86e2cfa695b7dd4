// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.animation.Easing: the easing
// curves of chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for {@link ChartAnimator}.
 */
public class Easing {

    /**
     * An easing curve: maps elapsed time (0 to 1) to animation progress (0 to 1).
     */
    public enum EasingOption implements TimeInterpolator {
        /**
         * Only two of the library's easing options are kept here.
         */
        Linear {
            @Override
            public float getInterpolation(float t) {
                return t;
            }
        },
        /** Slow start and end: fourth power in, fourth power out. */
        EaseInOutQuart {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.5f) {
                    return 8f * t * t * t * t;
                }
                float rest = 1f - t;
                return 1f - 8f * rest * rest * rest * rest;
            }
        }
    }
}
