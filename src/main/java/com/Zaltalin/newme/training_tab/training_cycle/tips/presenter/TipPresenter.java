/*
 * Presenter contract for the tip screen. It mirrors the activity lifecycle and adds back
 * navigation; onCreate receives the tip's video sample.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.presenter;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

public interface TipPresenter {

    void onCreate(VideoSample videoSample);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    void onBackClick();

}
