// Stand-in for ExoPlayer 2.5's RenderersFactory: a type for ExoPlayerFactory's argument.
package com.google.android.exoplayer2;

/**
 * Supplies the renderers of a player.
 */
public interface RenderersFactory {
}
