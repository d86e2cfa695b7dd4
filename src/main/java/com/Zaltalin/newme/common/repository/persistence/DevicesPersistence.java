/*
 * Contract for device-related storage: which data source is main, which wearable is paired and
 * when it last synced, and the sync state and data of Google Fit and the TGBand. Data loads are
 * asynchronous and report through each provider's callback. destroy is declared separately from
 * the inherited clear.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.GoogleFit.Data.IGoogleFitPersistence;
import com.Zaltalin.Common.Devices.TGBand.Data.ITGBandPersistence;

import java.util.Set;

public interface DevicesPersistence extends NewMePersistence {

    void destroy();
    DataSource getMainDataSource();
    void setMainDataSource(DataSource mainDataSource);
    void setSyncWearableData(String id, String model);
    String getSyncWearableModel();
    String getSyncWearableId();
    void setSyncWearableLastTime(long time);
    long getSyncWearableLastTime();
    void clearGoogleFitData();
    /**
     * Loads records for one Google Fit application id between startTime and endTime; results
     * arrive through the callback rather than as a return value.
     */
    void loadGoogleFitData(String applicationId, long startTime, long endTime,
                           IGoogleFitPersistence.ILoadDataCallback callback);
    Set<String> getAvailableGoogleFitApps();
    Set<String> getSelectedGoogleFitApps();
    long getGoogleFitLastSyncTime();
    void selectGoogleFitApp(String applicationId);
    void unselectGoogleFitApp(String applicationId);
    boolean isGoogleFitSynchronizing();
    boolean isGoogleFitSynchronized();
    void clearTGBandData();
    boolean isTGBandSynchronizing();
    boolean isTGBandSynchronized();
    String getTGBandSynchronizeError();
    String getSynchronizedTGBand();
    long getTGBandLastSyncTime();
    void loadTGBandData(long startTime, long endTime,
                        ITGBandPersistence.ILoadDataCallback callback);

}
