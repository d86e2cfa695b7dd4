// Stand-in for ExoPlayer 2.5's DecoderCounters: only a type in renderer callbacks; the stand-in
// decodes nothing, so it never reports counters.
package com.google.android.exoplayer2.decoder;

/**
 * Decoder statistics of a renderer.
 */
public final class DecoderCounters {

    private DecoderCounters() {
    }
}
