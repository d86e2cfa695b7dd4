// Stand-in for ExoPlayer 2.5's MetadataRenderer: only its Output interface, the type that
// SimpleExoPlayer.addMetadataOutput takes.
package com.google.android.exoplayer2.metadata;

/**
 * The renderer of timed metadata.
 */
public final class MetadataRenderer {

    private MetadataRenderer() {
    }

    /**
     * Receives the metadata found in the media.
     */
    public interface Output {

        void onMetadata(Metadata metadata);
    }
}
