/*
 * Operations the tip presenter drives on its screen: hiding system UI, going back, attaching and
 * releasing the player view, and hiding loading.
 */
package com.Zaltalin.newme.training_tab.training_cycle.tips.view;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface TipView {

    void hideSystemUi();

    void navigateToBack();

    void setupPlayerView(SimpleExoPlayer simpleExoPlayer);

    void releasePlayerView();

    void hideLoading();
}
