// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.highlight.Highlight.
package com.github.mikephil.charting.highlight;

/**
 * Which value was selected: its x and y and the index of its data set.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
