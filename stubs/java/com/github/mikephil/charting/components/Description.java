// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/**
 * The text drawn in the bottom right corner of the chart.
 */
public class Description extends ComponentBase {

    private String mText = "";

    public String getText() {
        return mText;
    }

    /**
     * Starts empty here, while the library's default text is "Description Label".
     */
    public void setText(String text) {
        mText = text;
    }
}
