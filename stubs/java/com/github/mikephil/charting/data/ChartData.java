// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.data.ChartData: the data sets
// one chart shows, with their joint bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets of a chart; the bounds are taken over all of them.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Bounds are read from the sets on every call. The library caches them in calcMinMax and needs
     * notifyDataChanged after edits.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /**
     * Lowest y of the sets drawn against the given axis; when no set uses that axis, the other
     * axis's sets are used, so both axes share one range.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        return yBound(axis, true);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return yBound(axis, false);
    }

    private float yBound(YAxis.AxisDependency axis, boolean min) {
        boolean any = false;
        float bound = 0f;
        for (int pass = 0; pass < 2 && !any; pass++) {
            for (T set : mDataSets) {
                if (set.getEntryCount() == 0 || (pass == 0 && set.getAxisDependency() != axis)) {
                    continue;
                }
                float value = min ? set.getYMin() : set.getYMax();
                bound = !any ? value : (min ? Math.min(bound, value) : Math.max(bound, value));
                any = true;
            }
        }
        return bound;
    }
}
