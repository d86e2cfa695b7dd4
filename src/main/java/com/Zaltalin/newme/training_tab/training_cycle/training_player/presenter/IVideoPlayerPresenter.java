/*
 * Declares the callbacks a video training screen forwards to its presenter: lifecycle events,
 * playback buttons and gestures, tutorial and exit-dialog choices, tip navigation, and retry after
 * a playback error.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.presenter;

public interface IVideoPlayerPresenter {
    
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
    

    void onPlayButtonClick();

    
    void onNextButtonClick();


    void onPreviousButtonClick();


    void onDoubleTap();


    void onTouchScreenToStart();


    void onCloseTutorialClick();


    void onExitButtonClick();


    void onBackClick();


    void onContinueInExitDialogClick();


    void onLeaveInExitDialogClick();


    void onTipButtonClick();


    void whenComingFromTipScreen();


    void onRetryPlayVideoAfterErrorClick();
}
