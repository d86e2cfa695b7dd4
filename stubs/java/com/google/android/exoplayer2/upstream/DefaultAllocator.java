// Stand-in for ExoPlayer 2.5's DefaultAllocator: the stand-in buffers no media, so nothing is
// allocated.
package com.google.android.exoplayer2.upstream;

/**
 * Hands out fixed-size buffer segments.
 */
public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
