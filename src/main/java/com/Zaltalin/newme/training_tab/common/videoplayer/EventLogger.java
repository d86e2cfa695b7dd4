/*
 * One instance implements five ExoPlayer listener interfaces, so the same object can be registered
 * on the player, its audio and video renderers, its metadata output and its adaptive media source.
 * Every callback only writes to logcat and none changes player state. Event times come from
 * getSessionTime, which measures against the monotonic clock read once in the constructor.
 * Durations pass through getTimeString, so both print as seconds with two decimals. The only other
 * state is a Timeline.Window that is filled in place for each window.
 */
package com.Zaltalin.newme.training_tab.common.videoplayer;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.Locale;

/**
 * Debug logger of a TGPlayer's player: logs player state, renderer, metadata and HLS load events
 * to logcat, each stamped with the seconds since the logger was created.
 */
public class EventLogger implements Player.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, AdaptiveMediaSourceEventListener {

    private static final String TAG = "EventLogger";

    /**
     * Taken from elapsedRealtime, which counts since boot and ignores wall-clock changes, so
     * session times never jump when the user changes the time.
     */
    private final long startTimeMs;
    /**
     * Reused by onTimelineChanged so that listing windows does not allocate one object per window.
     */
    private final Timeline.Window window;

    /**
     * @param trackSelector the player's track selector; the tracks it picks are logged as they
     *                      arrive in onTracksChanged.
     */
    public EventLogger(DefaultTrackSelector trackSelector) {
        // Every session time logged later is the difference from this instant; for example, an
        // event 1234 ms later prints as 1.23.
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.window = new Timeline.Window();
    }

    // Player.EventListener

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // A timeline can hold several windows and periods; each window is logged on its own
        // indented line below the summary.
        int windowCount = timeline.getWindowCount();
        Log.d(TAG, "timelineChanged [" + getSessionTime() + ", windows=" + windowCount
                + ", periods=" + timeline.getPeriodCount() + "]");
        for (int i = 0; i < windowCount; i++) {
            // getWindow fills the passed object and returns it, so the shared field holds window i
            // only until the next iteration.
            timeline.getWindow(i, window);
            // The duration is printed through getTimeString, so an unknown duration, which the
            // library reports as a negative value, appears as "?".
            Log.d(TAG, "  window [" + i + ", " + getTimeString(window.getDurationMs())
                    + ", seekable=" + window.isSeekable + ", dynamic=" + window.isDynamic + "]");
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Only the number of groups and selections is logged, not the formats inside them.
        Log.d(TAG, "tracksChanged [" + getSessionTime() + ", groups=" + trackGroups.length
                + ", selections=" + trackSelections.length + "]");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Unlike most events, loading changes carry no session time.
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The state is shortened to one letter by getStateString; for example, playing once
        // buffered prints as "true, R".
        Log.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", "
                + getStateString(playbackState) + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "repeatMode [" + getRepeatModeString(repeatMode) + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Log.e with the exception also writes its stack trace.
        Log.e(TAG, "playerFailed [" + getSessionTime() + "]", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity [" + getSessionTime() + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Locale.US keeps the decimal point a dot on devices whose locale uses a comma; a
        // normal-speed item prints as "speed=1.00, pitch=1.00".
        Log.d(TAG, "playbackParameters [" + String.format(Locale.US, "speed=%.2f, pitch=%.2f",
                playbackParameters.speed, playbackParameters.pitch) + "]");
    }

    // MetadataRenderer.Output

    @Override
    public void onMetadata(Metadata metadata) {
        Log.d(TAG, "onMetadata [" + getSessionTime() + ", " + metadata + "]");
    }

    // AudioRendererEventListener

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        Log.d(TAG, "audioEnabled [" + getSessionTime() + "]");
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.d(TAG, "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
                                          long initializationDurationMs) {
        Log.d(TAG, "audioDecoderInitialized [" + getSessionTime() + ", " + decoderName + "]");
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        Log.d(TAG, "audioFormatChanged [" + getSessionTime() + ", " + format + "]");
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Logged as an error because an underrun means the audio output ran out of data; the
        // values are the buffer size in bytes and in milliseconds and the time since it was last
        // fed.
        Log.e(TAG, "audioTrackUnderrun [" + bufferSize + ", " + bufferSizeMs + ", "
                + elapsedSinceLastFeedMs + "]");
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        Log.d(TAG, "audioDisabled [" + getSessionTime() + "]");
    }

    // VideoRendererEventListener

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        Log.d(TAG, "videoEnabled [" + getSessionTime() + "]");
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
                                          long initializationDurationMs) {
        Log.d(TAG, "videoDecoderInitialized [" + getSessionTime() + ", " + decoderName + "]");
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.d(TAG, "videoFormatChanged [" + getSessionTime() + ", " + format + "]");
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // Only the count of dropped frames is kept; the elapsed time of the batch is not printed.
        Log.d(TAG, "droppedFrames [" + getSessionTime() + ", " + count + "]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // The rotation and pixel aspect ratio are left out of the line.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        Log.d(TAG, "renderedFirstFrame [" + surface + "]");
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        Log.d(TAG, "videoDisabled [" + getSessionTime() + "]");
    }

    // AdaptiveMediaSourceEventListener

    @Override
    public void onLoadStarted(Uri uri) {
        Log.d(TAG, "loadStarted [" + getSessionTime() + ", " + uri + "]");
    }

    @Override
    public void onLoadCompleted(Uri uri, long loadDurationMs) {
        Log.d(TAG, "loadCompleted [" + getSessionTime() + ", " + uri + ", " + loadDurationMs + " ms]");
    }

    @Override
    public void onLoadError(Uri uri, IOException error) {
        // The IOException goes in as the throwable, so its stack trace follows the line.
        Log.e(TAG, "loadError [" + getSessionTime() + ", " + uri + "]", error);
    }

    // Helpers

    private String getSessionTime() {
        // Elapsed time since construction, in the same seconds format as durations.
        return getTimeString(SystemClock.elapsedRealtime() - startTimeMs);
    }

    /** Formats milliseconds as seconds with two decimals, or "?" when unknown. */
    private static String getTimeString(long timeMs) {
        // Negative input means unknown and prints "?"; otherwise dividing by 1000f keeps the
        // fraction, so 1234 ms gives "1.23" and 5 ms gives "0.01".
        return timeMs < 0 ? "?" : String.format(Locale.US, "%.2f", timeMs / 1000f);
    }

    private static String getStateString(int state) {
        // Maps the four player states to one letter each; any other value prints "?" instead of
        // throwing.
        switch (state) {
            case Player.STATE_BUFFERING:
                return "B";
            case Player.STATE_ENDED:
                return "E";
            case Player.STATE_IDLE:
                return "I";
            case Player.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }

    private static String getRepeatModeString(int repeatMode) {
        // Any value other than the three known repeat modes prints "?".
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                return "OFF";
            case Player.REPEAT_MODE_ONE:
                return "ONE";
            case Player.REPEAT_MODE_ALL:
                return "ALL";
            default:
                return "?";
        }
    }
}
