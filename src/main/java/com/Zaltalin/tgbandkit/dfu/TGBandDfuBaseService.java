/*
 * Abstract base for the kit's DFU services; it supplies no activity as the notification target.
 */
package com.Zaltalin.tgbandkit.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public abstract class TGBandDfuBaseService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
