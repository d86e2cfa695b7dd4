// Stand-in for ExoPlayer 2.5's DataSource, reduced to opening a Uri as a stream.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the resource at a Uri.
 */
public interface DataSource {

    /** Opens uri for reading; the caller closes the stream. */
    InputStream open(Uri uri) throws IOException;

    /**
     * Makes data sources.
     */
    interface Factory {

        DataSource createDataSource();
    }
}
