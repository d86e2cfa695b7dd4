// Stand-in for ExoPlayerFilter's EPlayerView (a GLSurfaceView in the library): a plain
// FrameLayout that holds its player, filter, scale type and resumed state, and draws nothing.
package com.daasuu.epf;

import android.content.Context;
import android.widget.FrameLayout;

import com.daasuu.epf.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player's video through an optional filter.
 */
public class EPlayerView extends FrameLayout {

    private SimpleExoPlayer player;
    private GlFilter glFilter;
    /** Set by the app through reflection, so the name must stay. */
    private PlayerScaleType playerScaleType = PlayerScaleType.RESIZE_FIT_WIDTH;
    /** Whether rendering runs, as between GLSurfaceView's onResume and onPause. */
    private boolean resumed;

    public EPlayerView(Context context) {
        super(context);
    }

    public EPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        this.player = player;
        return this;
    }

    /** Sets the filter; null shows the video unfiltered. */
    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
