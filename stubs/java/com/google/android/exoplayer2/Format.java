// Stand-in for ExoPlayer 2.5's Format: only a type in listener signatures; the stand-in reads no
// media, so it never reports a format.
package com.google.android.exoplayer2;

/**
 * The format of a media track.
 */
public final class Format {

    private Format() {
    }
}
