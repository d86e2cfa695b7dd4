/*
 * Decides when to create and release the player across lifecycle events by API level. Above API 23
 * the player is created on start and released on stop; at 23 or below it is created on resume and
 * released on pause.
 */
package com.Zaltalin.newme.training_tab.common.videoplayer;

import com.google.android.exoplayer2.util.Util;

public class VideoPlayerUtils {

    public static boolean shouldInitializeVideoPlayerOnStartApp(boolean isPlayerInstanced) {
        return Util.SDK_INT > 23 && !isPlayerInstanced;
    }

    /**
     * Above 23, resume still creates a player if none exists and the caller reports it was not
     * released.
     */
    public static boolean shouldInitializeVideoPlayerOnResumeApp(boolean isReleased, boolean isPlayerInstanced) {
        return (Util.SDK_INT <= 23 || !isReleased) && !isPlayerInstanced;
    }

    public static boolean shouldReleaseVideoPlayerOnPauseApp(boolean isPlayerInstanced) {
        return Util.SDK_INT <= 23 && isPlayerInstanced;
    }

    public static boolean shouldReleaseVideoPlayerOnStopApp(boolean isPlayerInstanced) {
        return Util.SDK_INT > 23 && isPlayerInstanced;
    }


}
