// Stand-in for ExoPlayer 2.5's DefaultLoadControl: the stand-in player buffers no media, so the
// buffer sizes are accepted and not used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Buffering limits in milliseconds.
 */
public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                              int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
    }
}
