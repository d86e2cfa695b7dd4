// Stand-in for ExoPlayer 2.5's MediaSource: in the stand-in a source only describes its windows,
// which the player loads once per prepare on a worker thread.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.List;

/**
 * Media the player can prepare: one or more windows and their manifest.
 */
public interface MediaSource {

    /**
     * Loads the source (blocking, off the player's thread), appends its windows to windows, in
     * play order, and returns its manifest.
     */
    Object load(List<Timeline.Window> windows) throws IOException;
}
