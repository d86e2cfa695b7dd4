// Stand-in for ExoPlayer 2.5's Metadata: only a type in MetadataRenderer.Output; the stand-in
// reads no media, so it never reports metadata.
package com.google.android.exoplayer2.metadata;

/**
 * Timed metadata found in the media.
 */
public final class Metadata {

    private Metadata() {
    }
}
