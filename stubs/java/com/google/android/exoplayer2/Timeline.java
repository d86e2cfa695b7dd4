// Stand-in for ExoPlayer 2.5's Timeline: a fixed list of windows, one period each.
package com.google.android.exoplayer2;

import java.util.List;

/**
 * The windows of the prepared media, in play order.
 */
public class Timeline {

    /** The timeline of a player with no prepared media. */
    public static final Timeline EMPTY = new Timeline(new Window[0]);

    private final Window[] windows;

    public Timeline(Window... windows) {
        this.windows = windows;
    }

    public Timeline(List<Window> windows) {
        this(windows.toArray(new Window[0]));
    }

    public boolean isEmpty() {
        return windows.length == 0;
    }

    public int getWindowCount() {
        return windows.length;
    }

    /** Each window here is a single period. */
    public int getPeriodCount() {
        return windows.length;
    }

    /**
     * Returns the window played after windowIndex, or {@link C#INDEX_UNSET} after the last one
     * (the player's repeat mode is always off).
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode) {
        // repeatMode is ignored; ExoPlayer returns windowIndex for REPEAT_MODE_ONE and wraps to 0
        // for REPEAT_MODE_ALL.
        if (windowIndex == windows.length - 1) {
            return C.INDEX_UNSET;
        }
        return windowIndex + 1;
    }

    /**
     * Returns the window played before windowIndex, or {@link C#INDEX_UNSET} before the first one
     * (the player's repeat mode is always off).
     */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode) {
        // Likewise ignored; ExoPlayer wraps to the last window for REPEAT_MODE_ALL.
        if (windowIndex == 0) {
            return C.INDEX_UNSET;
        }
        return windowIndex - 1;
    }

    /** Copies the description of window windowIndex into window and returns it. */
    public Window getWindow(int windowIndex, Window window) {
        Window source = windows[windowIndex];
        window.durationUs = source.durationUs;
        window.isSeekable = source.isSeekable;
        window.isDynamic = source.isDynamic;
        return window;
    }

    /**
     * One playable item of the timeline.
     */
    public static final class Window {

        /** Length in microseconds, or {@link C#TIME_UNSET} when unknown. */
        public long durationUs = C.TIME_UNSET;
        /** Whether a seek inside the window is possible. */
        public boolean isSeekable;
        /** Whether the window may still grow (a live stream). */
        public boolean isDynamic;

        public Window() {
        }

        public Window(long durationUs, boolean isSeekable, boolean isDynamic) {
            this.durationUs = durationUs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
        }

        /** Length in milliseconds, or {@link C#TIME_UNSET} when unknown. */
        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }
}
