// Stand-in for ExoPlayer 2.5's ConcatenatingMediaSource: plays its children one after another;
// its manifest is the array of the children's manifests.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.List;

/**
 * Several sources joined into one timeline of consecutive windows.
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources.clone();
    }

    /** Loads the children in order; manifest i belongs to child i. */
    @Override
    public Object load(List<Timeline.Window> windows) throws IOException {
        Object[] manifests = new Object[mediaSources.length];
        for (int i = 0; i < mediaSources.length; i++) {
            manifests[i] = mediaSources[i].load(windows);
        }
        return manifests;
    }
}
