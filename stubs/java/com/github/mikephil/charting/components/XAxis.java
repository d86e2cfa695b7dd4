// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis, drawn above or below the chart content.
 */
public class XAxis extends AxisBase {

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * Where the x axis labels go.
     */
    public enum XAxisPosition {
        /**
         * The library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }
}
