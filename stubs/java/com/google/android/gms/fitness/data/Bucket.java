// Stand-in for Google Fit's Bucket: the aggregated data sets of one time slice of a read.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * One time bucket of an aggregated read: one data set per aggregate type asked for.
 */
public final class Bucket {

    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
