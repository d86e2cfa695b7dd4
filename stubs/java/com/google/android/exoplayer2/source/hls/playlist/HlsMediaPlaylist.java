// Stand-in for ExoPlayer 2.5's HlsMediaPlaylist: the totals read from an HLS media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

/**
 * An HLS media playlist: the summed length of its segments and whether it is complete.
 */
public final class HlsMediaPlaylist {

    /** Sum of the #EXTINF segment durations, in microseconds. */
    public final long durationUs;
    /** Whether the playlist carries #EXT-X-ENDLIST (no more segments will be added). */
    public final boolean hasEndTag;

    public HlsMediaPlaylist(long durationUs, boolean hasEndTag) {
        this.durationUs = durationUs;
        this.hasEndTag = hasEndTag;
    }
}
