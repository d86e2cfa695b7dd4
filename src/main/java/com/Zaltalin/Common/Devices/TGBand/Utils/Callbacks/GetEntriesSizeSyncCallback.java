/*
 * Adapts the band client's entries-size callback to SyncCallback: a reported size becomes the Long
 * result with success, while an error only marks the call finished, so await throws.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

public class GetEntriesSizeSyncCallback
    extends SyncCallback<Long>
    implements TGBandClient.GetEntriesSizeCallback
{
    public GetEntriesSizeSyncCallback(long timeoutMillis)
    {
        super(timeoutMillis);
    }

    @Override
    public void onSuccess(long entriesSize)
    {
        setResult(entriesSize);
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onError(TGBandException e)
    {
        setFinished(true);
    }
}
