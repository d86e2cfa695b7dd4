// Stand-in for ExoPlayer 2.5's PlaybackParameters: only a type in listener signatures; the
// stand-in always plays at normal speed.
package com.google.android.exoplayer2;

/**
 * Playback speed and pitch.
 */
public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
