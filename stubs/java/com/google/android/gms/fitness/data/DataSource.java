// Stand-in for Google Fit's DataSource: where data points come from (the app that wrote them).
package com.google.android.gms.fitness.data;

/**
 * The source of data points, identified by the package name of the app that wrote them.
 */
public final class DataSource {

    private final String appPackageName;

    public DataSource(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by package alone; Google Fit compares stream identifiers.
        return o instanceof DataSource && appPackageName.equals(((DataSource) o).appPackageName);
    }

    @Override
    public int hashCode() {
        return appPackageName.hashCode();
    }

    @Override
    public String toString() {
        return "DataSource{" + appPackageName + "}";
    }
}
