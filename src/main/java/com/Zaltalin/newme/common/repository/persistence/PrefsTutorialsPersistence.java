/*
 * Records in a private preferences file whether the video player tutorial has been seen; the flag
 * starts false and this class only ever sets it to true.
 */
package com.Zaltalin.newme.common.repository.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsTutorialsPersistence implements TutorialsPersistence {

    private static final String TUTORIALS_PREFS = "tutorials";
    private static final String VIDEO_PLAYER_KEY = "VIDEO_PLAYER";

    private final Context context;

    public PrefsTutorialsPersistence(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * A missing key reads as false, meaning not yet viewed.
     */
    @Override
    public boolean isVideoPlayerTutorialViewed() {
        return getPreferences().getBoolean(VIDEO_PLAYER_KEY, false);
    }

    @Override
    public void setVideoPlayerTutorialViewed() {
        getEditor().putBoolean(VIDEO_PLAYER_KEY, true).apply();
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(TUTORIALS_PREFS, Context.MODE_PRIVATE);
    }

}
