// Stand-in for ExoPlayer 2.5's ExoPlaybackException: the error reported when the media cannot be
// loaded.
package com.google.android.exoplayer2;

/**
 * A playback failure, reported through {@link Player.EventListener#onPlayerError}.
 */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** An error of the media source, such as a playlist that could not be read. */
    public static ExoPlaybackException createForSource(Exception cause) {
        // Keeps no error type, unlike ExoPlayer, where this sets type to TYPE_SOURCE.
        return new ExoPlaybackException(cause);
    }
}
