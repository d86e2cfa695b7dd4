// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.ComponentBase.
package com.github.mikephil.charting.components;

/**
 * A part of the chart (axis, legend, description) that can be switched off.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
