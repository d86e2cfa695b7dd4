/*
 * Plays a list of HLS video samples as one playlist on an ExoPlayer SimpleExoPlayer and reports
 * playback events to one VideoPlayerListener. initializePlayer creates the player on first use,
 * builds one source per sample, may seek to a resume window, and then prepares the player. The
 * inner ComponentListener takes the player callbacks, writes each manifest's duration back into
 * its sample, and reports ready, ended, error and window changes. resumeWindow and
 * canNotifyTrackChanges are shared by the navigation methods and onPositionDiscontinuity.
 * releasePlayer also drops the listener, so it must be set again after the next initializePlayer.
 */
package com.Zaltalin.newme.training_tab.common.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.Collections;
import java.util.List;

/**
 * Every public method except initializePlayer does nothing, or returns 0 or false, while no player
 * exists, so calls before init or after release are harmless.
 */
public class TGPlayer implements VideoPlayer <SimpleExoPlayer> {

    private static final String TAG_LOG = "TGPlayer";

    /**
     * Bandwidth meter to report bandwidth and load times to.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Buffering limits in milliseconds, passed to DefaultLoadControl: keep at least 60000 and at
     * most 180000 buffered, need 30000 before playback starts and 40000 after a rebuffer.
     */
    private static final int MIN_BUFFER_MS = 60*1000;
    private static final int MAX_BUFFER_MS = 3*60*1000;
    private static final int BUFFER_FOR_PLAYBACK_MS = 30*1000;
    private static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 40*1000;

    /**
     * Starts as an empty list, so the isEmpty check in onPlayerStateChanged works before init.
     * updateSampleDuration writes durations into these same objects, and this list is what
     * onTracksLoaded receives.
     */
    private List<VideoSample> videoSamples;

    /**
     * Current {@link SimpleExoPlayer}
     */
    private SimpleExoPlayer player;
    /**
     * Its application context is used for the data sources and the user agent; the renderers
     * factory gets it as passed.
     */
    private Context context;

    /**
     * Created together with each player in createPlayer and also handed to every HLS source.
     * Sources must therefore be built after createPlayer.
     */
    private EventLogger eventLogger;
    //Listener VideoPlayer
    private VideoPlayerListener videoPlayerListener;

    /**
     * Flag that allows notifying track changes
     */
    private boolean canNotifyTrackChanges;

    /**
     * CallBack behavior
     */
    private ComponentListener componentListener;

    /**
     * Used to select the track in the TrackSelector
     */
    private DefaultTrackSelector trackSelector;

    /**
     * Flag control play state
     */
    private boolean playWhenReady;

    /**
     * Flag control visual load video state
     */
    private boolean isPreparing;

    /**
     * Current window, index sample
     */
    private int resumeWindow;

    /**
     * new Handler() binds to the looper of the constructing thread, so the constructor must run on
     * a thread that has one; HLS source events are posted there.
     */
    private Handler mainHandler;
    /**
     * Reusable scratch Window that previousSample fills, so no object is allocated per call.
     */
    private Timeline.Window window;

    /**
     * The player itself is created lazily by initializePlayer; INDEX_UNSET for resumeWindow means
     * no window has been chosen yet.
     */
    public TGPlayer(Context context) {
        this.context = context;
        this.componentListener = new ComponentListener();
        this.playWhenReady = false;
        this.canNotifyTrackChanges = true;
        this.resumeWindow = C.INDEX_UNSET;
        this.mainHandler = new Handler();
        this.window = new Timeline.Window();
        this.videoSamples = Collections.emptyList();
    }

    /**
     * videoIndex INDEX_UNSET means play from the default start; any other index resumes that
     * window at videoPosition ms. An existing player is reused and given the new source.
     */
    @Override
    public void initializePlayer(List<VideoSample> videoSamples, boolean playWhenReady,
                                 int videoIndex, long videoPosition) throws InvalidSampleListException {
        this.videoSamples = videoSamples;
        this.playWhenReady = playWhenReady;
        this.resumeWindow = videoIndex;
        if (player == null) {
            this.player = createPlayer();
        }
        // Set play state
        player.setPlayWhenReady(this.playWhenReady);

        // Creating a MediaExoPlayer video or playlist
        MediaSource mediaSource = buildMediaSource(videoSamples);

        // Set 'preparing' to true so the loaded tracks are reported once the player is ready
        this.isPreparing = true;

        // The seek must come before prepare, so that prepare can keep this position instead of
        // resetting it.
        boolean haveResumePosition = videoIndex != C.INDEX_UNSET;

        // If we need to go to the previous video and resume time
        if (haveResumePosition) {
            // Suppresses exactly one later discontinuity callback, the one caused by this seek;
            // onPositionDiscontinuity sets the flag back to true.
            this.canNotifyTrackChanges = false;
            player.seekTo(videoIndex, videoPosition);
        }

        // resetPosition is true only with no resume index, so a resume keeps the seek above.
        // resetState is false.
        player.prepare(mediaSource, !haveResumePosition, false);
    }

    /**
     * Listeners are detached before release so no callback runs on a released player. Does nothing
     * when no player exists.
     */
    @Override
    public void releasePlayer() {
        if (player != null) {
            this.playWhenReady = false;
            this.resumeWindow = C.INDEX_UNSET;

            player.removeListener(componentListener);
            player.removeListener(eventLogger);
            player.setVideoDebugListener(null);
            player.setAudioDebugListener(null);

            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
            videoPlayerListener = null;
        }
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    /**
     * Position in ms within the current window, or 0 with no player.
     */
    @Override
    public long getProgress() {
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getCurrentTrackIndex() {
        return (player != null) ? player.getCurrentWindowIndex() : 0;
    }

    @Override
    public boolean isPlayerInstanced() {
        return player != null;
    }

    public void playCurrentSample() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pauseCurrentSample() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Steps from resumeWindow, not from the player's current window. onPositionDiscontinuity keeps
     * them in step, and an unset value counts as window 0. Example with three samples and repeat
     * off: resumeWindow 1 seeks to window 2; at window 2 getNextWindowIndex returns INDEX_UNSET
     * and nothing happens. C.TIME_UNSET seeks to the window's default position.
     */
    public void nextSample() {
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                return;
            }
            if (resumeWindow == C.INDEX_UNSET) {
                resumeWindow = 0;
            }

            // Hay más videos
            int nextIndex = timeline.getNextWindowIndex(resumeWindow, player.getRepeatMode());
            if (nextIndex != C.INDEX_UNSET) {
                player.seekTo(nextIndex, C.TIME_UNSET);
            }
        }
    }

    /**
     * Uses the player's current window. On the first window, with repeat off, there is no previous
     * index, so a static or seekable window restarts at 0 instead. Example: in window 2 it seeks
     * to window 1's default position; in window 0 it restarts window 0.
     */
    public void previousSample() {
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                return;
            }
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, window);
            int previousIndex = timeline.getPreviousWindowIndex(windowIndex, player.getRepeatMode());
            if (previousIndex == C.INDEX_UNSET && (!window.isDynamic || window.isSeekable)) {
                player.seekTo(0);
            } else {
                player.seekTo(previousIndex, C.TIME_UNSET);
            }
        }
    }

    /**
     * Jumps to the default position of the first sample; does nothing while the timeline is still
     * empty.
     */
    public void resetVideos() {
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                return;
            }
            player.seekTo(0, C.TIME_UNSET);
        }
    }

    /**
     * Pauses first, then seeks within resumeWindow; if resumeWindow is still INDEX_UNSET it seeks
     * within the player's current window.
     */
    public void seekTo(long position) {
        if (player != null) {
            pauseCurrentSample();
            int windowIndex = (resumeWindow == C.INDEX_UNSET) ? player.getCurrentWindowIndex() : resumeWindow;
            player.seekTo(windowIndex, position);
        }
    }

    /**
     * Configures the player and adds
     * the event listener
     *
     * @return the configured SimpleExoPlayer
     */
    private SimpleExoPlayer createPlayer() {
        // Adaptive track selection uses the static bandwidth meter that also measures every data
        // source.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        this.trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // The allocator hands out 64 KiB segments and trims its memory on reset.
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 64 * 1024),
                MIN_BUFFER_MS, MAX_BUFFER_MS,
                BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, loadControl);

        // Per-player logger that receives player, metadata, audio and video debug events.
        eventLogger = new EventLogger(trackSelector);

        player.addListener(componentListener);
        player.addListener(eventLogger);
        player.addMetadataOutput(eventLogger);
        player.setAudioDebugListener(eventLogger);
        player.setVideoDebugListener(eventLogger);
        return player;
    }

    /**
     * Returns an HLS MediaSource for the samples, concatenated when there are several.
     */
    private MediaSource buildMediaSource(List<VideoSample> videoSamples) throws InvalidSampleListException {
        // Pueden existir más de un archivo de vídeo para reproducir,
        // o se reproducira solo uno.
        if (videoSamples == null || videoSamples.isEmpty()) {
            // Thrown after the player already exists and has its play state set, so the player
            // stays created but unprepared.
            throw new InvalidSampleListException("The URL list is empty");
        }
        MediaSource[] mediaSources = new MediaSource[videoSamples.size()];

        for (int i = 0; i < videoSamples.size(); i++) {
            mediaSources[i] = createMediaSource(videoSamples.get(i));
        }

        // A single sample is used directly. Otherwise the sources are concatenated in list order,
        // so timeline window i is videoSamples.get(i).
        return (mediaSources.length == 1) ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);
    }

    /**
     * Creates a MediaSource, an HttpDataSource
     *
     * @param videoSample to create source of the media
     * @return the HlsMediaSource
     */
    private MediaSource createMediaSource(VideoSample videoSample) {
        // Each sample gets its own data source factory, all sharing BANDWIDTH_METER.
        Uri uri = Uri.parse(videoSample.getStringUrl());
        DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory(BANDWIDTH_METER);
        // Source events are posted on mainHandler to eventLogger.
        return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
    }

    /**
     * Returns a new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves http and https URIs through the HTTP factory below and
        // handles local schemes itself.
        return new DefaultDataSourceFactory(context.getApplicationContext(), bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(getUserAgent(), bandwidthMeter);
    }

    private String getUserAgent() {
        // Util.getUserAgent joins this name with app and platform details into the HTTP User-Agent
        // header.
        return Util.getUserAgent(context.getApplicationContext(), "TgVideoPlayer");
    }

    /**
     * The playlist duration is in microseconds; dividing by 1000 gives ms, cut to int. Example:
     * 95500000 µs is stored as 95500 ms. Any exception, such as an index beyond the sample list,
     * is printed and that sample keeps its old duration.
     */
    private void updateSampleDuration(HlsManifest manifest, int index) {
        try {
            int duration = (int) (manifest.mediaPlaylist.durationUs / 1000);
            videoSamples.get(index).setDurationInMillis(duration);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Notify only when playback moved to a window other than resumeWindow and no resume seek is
     * pending.
     */
    private boolean shouldNotifyTrackChanges(int windowIndex) {
        return windowIndex != this.resumeWindow && this.canNotifyTrackChanges;
    }

    /**
     * Only the timeline, player state, error and discontinuity callbacks act; every other callback
     * is deliberately empty.
     */
    private class ComponentListener implements Player.EventListener, VideoRendererEventListener, AudioRendererEventListener, SimpleExoPlayer.VideoListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            Log.i(TAG_LOG, "" + timeline.getPeriodCount());

            // A single HLS source reports its HlsManifest directly and maps to sample 0. Any other
            // non-null manifest is cast to an array.
            if (manifest != null) {
                if (manifest instanceof HlsManifest) {
                    updateSampleDuration((HlsManifest) manifest, 0);
                } else {
                    // A concatenated source reports one manifest per sample
                    Object[] extraData = (Object[]) manifest;
                    // Array position i matches sample i. Entries that are not an HlsManifest, such
                    // as null, are skipped.
                    for (int i = 0; i < (extraData).length; i++) {
                        Object data = extraData[i];
                        if (data instanceof HlsManifest) {
                            updateSampleDuration((HlsManifest) data, i);
                        }
                    }
                }
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Labels are padded to equal width so the log lines line up.
            String stringState = "UNKNOWN_STATE             -";
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    stringState = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_ENDED:
                    stringState = "ExoPlayer.STATE_ENDED     -";

                    // STATE_ENDED is reached only after the last window of the whole timeline
                    // ends, not after each sample.
                    if (videoPlayerListener != null) {
                        videoPlayerListener.endOfPlayBack();
                    }
                    break;
                case Player.STATE_IDLE:
                    stringState = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_READY:
                    stringState = "ExoPlayer.STATE_READY     -";

                    // We need to update (the view) tracks of current sample
                    if (isPreparing) {
                        isPreparing = false;
                        if (videoPlayerListener != null && !videoSamples.isEmpty()) {
                            videoPlayerListener.onTracksLoaded(videoSamples);
                        }
                    }
                    break;
            }
            Log.i(TAG_LOG, "changed state to " + stringState + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Do nothing.
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Only the fact of the error is passed on; the exception itself is not.
            if (videoPlayerListener != null) {
                videoPlayerListener.onPlayerError();
            }
        }

        /**
         * Example: resumeWindow 0 and playback moves into window 1, so the listener gets 1 and
         * resumeWindow becomes 1. A seek inside the same window, or the first discontinuity after
         * a resume seek, takes the else branch: no callback, and the flag is set back to true.
         */
        @Override
        public void onPositionDiscontinuity() {
            // Recuperamos informacion del video actual de la cola
            int currentWindow = getCurrentTrackIndex();


            if (shouldNotifyTrackChanges(currentWindow)) {
                if (videoPlayerListener != null) {
                    videoPlayerListener.onTrackChanged(currentWindow);
                }
                // Keeping resumeWindow equal to the reported window makes nextSample step from the
                // sample the listener was last told about.
                resumeWindow = currentWindow;
            }  else {
                canNotifyTrackChanges = true;
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // Do nothing.
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Do nothing.
        }

        @Override
        public void onAudioEnabled(DecoderCounters counters) {
            // Do nothing.
        }

        @Override
        public void onAudioSessionId(int sessionId) {
            // Do nothing.
        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            // Do nothing.
        }

        @Override
        public void onAudioInputFormatChanged(Format format) {
            // Do nothing.
        }

        @Override
        public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            // Do nothing.
        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {
            // Do nothing.
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
            // Do nothing.
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Do nothing.
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            // Do nothing.
        }

        @Override
        public void onVideoEnabled(DecoderCounters counters) {
            // Do nothing.
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            // Do nothing.
        }

        @Override
        public void onVideoInputFormatChanged(Format format) {
            // Do nothing.
        }

        @Override
        public void onVideoDisabled(DecoderCounters counters) {
            // Do nothing.
        }

        @Override
        public void onRenderedFirstFrame() {
            // Do nothing.
        }
    }

}
