/*
 * Declares storage for band samples: saving batches, deleting all samples or only those older than
 * a UTC millisecond timestamp, and loading a time range asynchronously, with destroy releasing the
 * store.
 */
package com.Zaltalin.Common.Devices.TGBand.Data;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface ITGBandPersistence {
    void destroy();

    void purgeData() throws Exception;

    void purgeDataBefore(long timestampUTCInMillis) throws Exception;

    void saveData(Collection<TGBandData> data) throws Exception;

    /**
     * Returns no result itself; the loaded list or the failure is delivered through the callback.
     */
    void loadDataAsync(long from, long to, ILoadDataCallback callback);

    interface ILoadDataCallback {
        void notifyData(@Nullable List<TGBandData> data);

        void notifyError();
    }
}
