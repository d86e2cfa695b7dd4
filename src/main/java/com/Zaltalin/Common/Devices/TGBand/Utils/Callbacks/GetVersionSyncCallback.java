/*
 * Wraps the band's version reply as a SyncCallback whose result is a version string.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

public class GetVersionSyncCallback
    extends SyncCallback<String>
    implements TGBandClient.GetVersionCallback
{
    public GetVersionSyncCallback(long timeoutMillis)
    {
        super(timeoutMillis);
    }

    @Override
    public void onSuccess(int major, int minor, int patch)
    {
        // A negative patch is left out, so 1, 2, 3 gives "v1.2.3" while 1, 2, -1 gives "v1.2".
        setResult("v" + major + "." + minor + (patch >= 0 ? "." + patch : ""));
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onError(TGBandException e)
    {
        setFinished(true);
    }
}
