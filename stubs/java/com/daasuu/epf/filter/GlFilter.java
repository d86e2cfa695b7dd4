// Stand-in for ExoPlayerFilter's GlFilter: the base type of the filters an EPlayerView draws
// with. The stand-in view renders nothing, so a filter only holds its settings.
package com.daasuu.epf.filter;

/**
 * An OpenGL filter applied to the video frames.
 */
public class GlFilter {
}
