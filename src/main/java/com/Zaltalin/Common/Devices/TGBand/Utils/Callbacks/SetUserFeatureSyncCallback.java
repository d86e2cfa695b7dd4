/*
 * Bridges the band client's user-feature write callback to a result-less SyncCallback: success is
 * marked before finished, and an error marks only finished, so a waiting await throws.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

public class SetUserFeatureSyncCallback
    extends SyncCallback<Void>
    implements TGBandClient.SetUserFeatureCallback
{
    public SetUserFeatureSyncCallback(long timeoutMillis)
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
