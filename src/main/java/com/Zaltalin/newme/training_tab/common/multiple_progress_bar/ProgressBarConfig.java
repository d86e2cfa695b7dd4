/*
 * Holds a segment's pixel width, its maximum progress and whether it sits at an odd index, which
 * the factory reads when building the bar.
 */
package com.Zaltalin.newme.training_tab.common.multiple_progress_bar;

public class ProgressBarConfig {
    private int width;
    private int max;
    private boolean isOddPosition;

    ProgressBarConfig(int width, int max, boolean isOddPosition) {
        this.width = width;
        this.max = max;
        this.isOddPosition = isOddPosition;
    }

    public int getWidth() {
        return width;
    }

    public int getMax() {
        return max;
    }

    boolean isOddPosition() {
        return isOddPosition;
    }
}
