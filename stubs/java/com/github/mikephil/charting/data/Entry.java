// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.data.Entry: one (x, y) point
// with an optional payload.
package com.github.mikephil.charting.data;

/**
 * One chart value: an x position, a y value and any object the caller attaches to it.
 */
public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
