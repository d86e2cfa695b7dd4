/*
 * Adapts the band client's user-feature read callback to SyncCallback: on success the feature is
 * boxed as the Integer result, and on error only finished is set, so await throws.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

public class GetUserFeatureSyncCallback
    extends SyncCallback<Integer>
    implements TGBandClient.GetUserFeatureCallback
{
    public GetUserFeatureSyncCallback(long timeoutMillis)
    {
        super(timeoutMillis);
    }

    @Override
    public void onSuccess(int feature)
    {
        setResult(feature);
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onError(TGBandException e)
    {
        setFinished(true);
    }
}
