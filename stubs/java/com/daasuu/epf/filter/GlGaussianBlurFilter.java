// Stand-in for ExoPlayerFilter's GlGaussianBlurFilter: holds the blur settings.
package com.daasuu.epf.filter;

/**
 * A Gaussian blur over the video frames.
 */
public class GlGaussianBlurFilter extends GlFilter {

    private float texelWidthOffset;
    private float texelHeightOffset;
    private float blurSize;

    public void setTexelWidthOffset(float texelWidthOffset) {
        this.texelWidthOffset = texelWidthOffset;
    }

    public void setTexelHeightOffset(float texelHeightOffset) {
        this.texelHeightOffset = texelHeightOffset;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
