// Stand-in for ExoPlayer 2.5's HlsManifest: the manifest an HlsMediaSource reports.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

/**
 * The loaded description of an HLS stream.
 */
public final class HlsManifest {

    /** The media playlist that is played. */
    public final HlsMediaPlaylist mediaPlaylist;

    public HlsManifest(HlsMediaPlaylist mediaPlaylist) {
        this.mediaPlaylist = mediaPlaylist;
    }
}
