// Stand-in for ExoPlayer 2.5's SimpleExoPlayer: a player that decodes nothing but keeps the real
// playback state (source, timeline, window, position, playWhenReady, repeat mode, listeners). It
// loads the source's playlists on a worker thread, then goes READY; while READY and
// playWhenReady its position follows the clock, and at the end of each window it moves to the
// next one (a position discontinuity) or, after the last one, to ENDED.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player of a list of windows. Every listener call happens on the thread that created it.
 */
public class SimpleExoPlayer implements Player {

    /**
     * Receives video size and first-frame events.
     */
    public interface VideoListener {

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    /** One listener call, sent to each registered listener. */
    private interface ListenerEvent {
        void send(Player.EventListener listener);
    }

    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable windowEndTask = new Runnable() {
        @Override
        public void run() {
            onWindowEnd();
        }
    };

    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private final Timeline.Window window = new Timeline.Window();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int windowIndex;
    /** Position in the current window at the clock time clockBaseMs. */
    private long positionMs;
    private long clockBaseMs;
    /** Bumped by each prepare and release, so the result of an older load is dropped. */
    private int loadGeneration;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Not kept, like the two debug listeners below: this player reads no metadata and has no
     * renderers.
     */
    public void addMetadataOutput(MetadataRenderer.Output output) {
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    /**
     * Replaces the media: goes to BUFFERING, loads the source on a worker thread, then reports the
     * new timeline and manifest, the tracks, and READY (or IDLE with an error if loading failed).
     * Keeps the current window and position unless resetPosition is true.
     */
    public void prepare(final MediaSource source, boolean resetPosition, boolean resetState) {
        handler.removeCallbacks(windowEndTask);
        syncPosition();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // Reports the empty timeline even if it already was empty; ExoPlayer reports it only when
        // a timeline or manifest was set.
        if (resetState) {
            timeline = Timeline.EMPTY;
            report(new ListenerEvent() {
                @Override
                public void send(Player.EventListener listener) {
                    listener.onTimelineChanged(Timeline.EMPTY, null);
                }
            });
        }
        mediaSource = source;
        final int generation = ++loadGeneration;
        setPlaybackState(STATE_BUFFERING);
        reportLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Timeline.Window> windows = new ArrayList<>();
                try {
                    final Object manifest = source.load(windows);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSourceLoaded(generation, windows, manifest);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSourceError(generation, e);
                        }
                    });
                }
            }
        }, "SimpleExoPlayer:Loader").start();
    }

    public void setPlayWhenReady(final boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        this.playWhenReady = playWhenReady;
        scheduleWindowEnd();
        reportPlayerState();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** Seeks within the current window. */
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * Moves to positionMs ({@link C#TIME_UNSET} for the start) in window windowIndex and reports a
     * position discontinuity; from ENDED, playback becomes READY again. Before the media is
     * loaded any index is kept and checked once the timeline is known.
     */
    public void seekTo(int windowIndex, long positionMs) {
        if (!timeline.isEmpty() && (windowIndex < 0 || windowIndex >= timeline.getWindowCount())) {
            // ExoPlayer throws IllegalSeekPositionException, a subclass of IllegalStateException,
            // here.
            throw new IllegalStateException("Seek to window " + windowIndex + " of "
                    + timeline.getWindowCount());
        }
        this.windowIndex = windowIndex;
        // TIME_UNSET always means 0 here; ExoPlayer uses the window's default position, which for
        // a live window is near its end.
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        this.clockBaseMs = SystemClock.elapsedRealtime();
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onPositionDiscontinuity();
            }
        });
        if (playbackState == STATE_ENDED) {
            // Goes straight to READY; ExoPlayer passes through BUFFERING first.
            setPlaybackState(STATE_READY);
        } else {
            scheduleWindowEnd();
        }
    }

    /** Position in the current window in milliseconds. */
    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - clockBaseMs;
        long durationMs = currentWindowDurationMs();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    /** Stops playback for good: drops the media and pending loads; no further events are sent. */
    public void release() {
        loadGeneration++;
        handler.removeCallbacks(windowEndTask);
        syncPosition();
        playbackState = STATE_IDLE;
        mediaSource = null;
        timeline = Timeline.EMPTY;
        listeners.clear();
    }

    private void onSourceLoaded(int generation, List<Timeline.Window> windows, final Object manifest) {
        if (generation != loadGeneration) {
            return;
        }
        timeline = new Timeline(windows);
        reportLoading(false);
        final Timeline loaded = timeline;
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onTimelineChanged(loaded, manifest);
            }
        });
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
            }
        });
        // A kept window index beyond the new timeline has nothing left to play.
        boolean inRange = windowIndex >= 0 && windowIndex < timeline.getWindowCount();
        setPlaybackState(inRange ? STATE_READY : STATE_ENDED);
    }

    private void onSourceError(int generation, Exception error) {
        if (generation != loadGeneration) {
            return;
        }
        reportLoading(false);
        final ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onPlayerError(exception);
            }
        });
        setPlaybackState(STATE_IDLE);
    }

    /** Called when the current window has played to its end. */
    private void onWindowEnd() {
        syncPosition();
        int next = timeline.getNextWindowIndex(windowIndex, repeatMode);
        if (next == C.INDEX_UNSET) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        windowIndex = next;
        positionMs = 0;
        scheduleWindowEnd();
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onPositionDiscontinuity();
            }
        });
    }

    private void setPlaybackState(int state) {
        syncPosition();
        playbackState = state;
        scheduleWindowEnd();
        reportPlayerState();
    }

    private boolean isAdvancing() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /** Folds the time played since clockBaseMs into positionMs. */
    private void syncPosition() {
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private long currentWindowDurationMs() {
        if (windowIndex < 0 || windowIndex >= timeline.getWindowCount()) {
            return C.TIME_UNSET;
        }
        return timeline.getWindow(windowIndex, window).getDurationMs();
    }

    /** Plans the end of the current window while playing; a window of unknown length never ends. */
    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEndTask);
        long durationMs = currentWindowDurationMs();
        if (isAdvancing() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(windowEndTask, Math.max(0, durationMs - positionMs));
        }
    }

    private void reportPlayerState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.playbackState;
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    private void reportLoading(final boolean isLoading) {
        report(new ListenerEvent() {
            @Override
            public void send(Player.EventListener listener) {
                listener.onLoadingChanged(isLoading);
            }
        });
    }

    /** Sends event to each listener still registered when its turn comes. */
    private void report(ListenerEvent event) {
        for (Player.EventListener listener : listeners) {
            if (listeners.contains(listener)) {
                event.send(listener);
            }
        }
    }
}
