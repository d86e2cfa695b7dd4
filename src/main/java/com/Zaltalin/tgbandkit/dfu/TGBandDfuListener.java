package com.Zaltalin.tgbandkit.dfu;

import no.nordicsemi.android.dfu.DfuProgressListener;

/**
 * Listener to subscribe to the updates of DFU process.
 */
public interface TGBandDfuListener extends DfuProgressListener {

}
