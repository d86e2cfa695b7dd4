// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.animation.ChartAnimator: grows
// the chart along x or y.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Keeps the animation phases (1 when shown in full) that renderers multiply into x extent and
 * y values; each animation runs its phase from 0 to 1 and calls the chart's listener to redraw.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The library's setPhaseX and setPhaseY are absent here, so the phases change only by
     * animating.
     */
    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, Easing.EasingOption.Linear, false);
    }

    private void animate(int durationMillis, TimeInterpolator easing, final boolean onX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (onX) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
        });
        animator.addUpdateListener(mListener);
        if (onX) {
            mPhaseX = 0f;
        } else {
            mPhaseY = 0f;
        }
        animator.start();
    }
}
