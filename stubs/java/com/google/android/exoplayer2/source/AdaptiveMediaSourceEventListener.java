// Stand-in for ExoPlayer 2.5's AdaptiveMediaSourceEventListener, reduced to the loads the
// stand-in makes: one per playlist.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

/**
 * Receives the load events of an adaptive (HLS) source, on the source's event handler.
 */
public interface AdaptiveMediaSourceEventListener {

    void onLoadStarted(Uri uri);

    void onLoadCompleted(Uri uri, long loadDurationMs);

    void onLoadError(Uri uri, IOException error);
}
