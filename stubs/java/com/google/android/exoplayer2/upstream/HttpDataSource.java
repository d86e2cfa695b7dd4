// Stand-in for ExoPlayer 2.5's HttpDataSource: a DataSource over HTTP(S).
package com.google.android.exoplayer2.upstream;

/**
 * Reads http and https Uris.
 */
public interface HttpDataSource extends DataSource {

    /**
     * Makes HTTP data sources.
     */
    interface Factory extends DataSource.Factory {
    }
}
