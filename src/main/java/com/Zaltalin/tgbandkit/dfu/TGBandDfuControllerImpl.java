package com.Zaltalin.tgbandkit.dfu;

import no.nordicsemi.android.dfu.DfuServiceController;

/**
 * {@link TGBandDfuController} over the Nordic {@link DfuServiceController} of a started firmware
 * upload: each call is passed on to the DFU service.
 */
public class TGBandDfuControllerImpl implements TGBandDfuController {

    /**
     * Holds no state of its own: paused and aborted are read from the DFU service each time.
     */
    private final DfuServiceController controller;

    public TGBandDfuControllerImpl(DfuServiceController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isAborted() {
        return controller.isAborted();
    }

    @Override
    public void pause() {
        controller.pause();
    }

    @Override
    public boolean isPaused() {
        return controller.isPaused();
    }

    @Override
    public void resume() {
        controller.resume();
    }

    @Override
    public void abort() {
        controller.abort();
    }
}
