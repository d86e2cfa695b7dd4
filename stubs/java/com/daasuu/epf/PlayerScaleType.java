// Stand-in for ExoPlayerFilter's PlayerScaleType.
package com.daasuu.epf;

/**
 * How an EPlayerView fits the video into itself.
 */
public enum PlayerScaleType {
    /** Fill the view's width; the height follows the video's aspect ratio. */
    RESIZE_FIT_WIDTH,
    /** Fill the view's height; the width follows the video's aspect ratio. */
    RESIZE_FIT_HEIGHT
}
