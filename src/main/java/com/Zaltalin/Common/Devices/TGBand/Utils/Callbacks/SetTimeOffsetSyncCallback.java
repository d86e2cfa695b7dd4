/*
 * Adapts the band client's time-offset callback to a result-less SyncCallback: onSuccess marks
 * success then finished, while onError marks only finished, which makes await throw a plain
 * Exception.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

public class SetTimeOffsetSyncCallback
    extends SyncCallback<Void>
    implements TGBandClient.SetTimeOffsetCallback
{
    public SetTimeOffsetSyncCallback(long timeoutMillis)
    {
        super(timeoutMillis);
    }

    @Override
    public void onSuccess()
    {
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onError(TGBandException e)
    {
        setFinished(true);
    }
}
