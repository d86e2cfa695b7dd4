/*
 * Records and reports whether the video player tutorial was viewed.
 */
package com.Zaltalin.newme.common.repository.persistence;

public interface TutorialsPersistence {
    void setVideoPlayerTutorialViewed();

    boolean isVideoPlayerTutorialViewed();
}
