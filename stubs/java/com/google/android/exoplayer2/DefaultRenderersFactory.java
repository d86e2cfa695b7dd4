// Stand-in for ExoPlayer 2.5's DefaultRenderersFactory: the stand-in player renders nothing, so
// it only takes the context.
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * The default renderers (video, audio, text, metadata).
 */
public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
