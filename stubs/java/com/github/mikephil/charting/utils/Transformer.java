// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.utils.Transformer: maps chart
// values to pixels and back.
package com.github.mikephil.charting.utils;

/**
 * Linear mapping between the visible value window (x and y ranges) and the content rectangle;
 * y grows upwards on screen.
 */
public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin = 0f;
    private float mDeltaX = 1f;
    private float mYMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value window shown in the content rectangle.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mYMin = yChartMin;
    }

    /**
     * Converts (x, y) value pairs to pixel positions, in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // A zero deltaX or deltaY gives infinite or NaN pixels here; MPAndroidChart sets an
            // infinite scale to 0.
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) / mDeltaX * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) / mDeltaY * mViewPortHandler.contentHeight();
        }
    }

    /**
     * Converts pixel positions to (x, y) value pairs, in place.
     */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = mXMin + (pixels[i] - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * mDeltaX;
            pixels[i + 1] = mYMin + (mViewPortHandler.contentBottom() - pixels[i + 1]) / mViewPortHandler.contentHeight() * mDeltaY;
        }
    }
}
