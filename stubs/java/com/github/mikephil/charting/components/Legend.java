// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.Legend; the stand-in
// chart draws no legend, so only its on/off state is kept.
package com.github.mikephil.charting.components;

/**
 * The chart legend; only whether it is enabled.
 */
public class Legend extends ComponentBase {
}
