/*
 * Implements the device storage contract by routing each call to one of two kinds of store. Bulk
 * data goes to the Google Fit and TGBand database persistences built in the constructor, and
 * settings and sync flags go to static preference helpers. The main data source and
 * paired-wearable details live in the shared device preferences, while each provider keeps its own
 * preferences. clear wipes data and preferences for both providers and then the shared ones;
 * destroy only tears down the two database persistences.
 */
package com.Zaltalin.newme.common.repository.persistence;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.Data.DevicesPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitPreferences;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitRealmPersistence;
import com.Zaltalin.Common.Devices.GoogleFit.Data.IGoogleFitPersistence;
import com.Zaltalin.Common.Devices.TGBand.Data.ITGBandPersistence;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandPreferences;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandRealmPersistence;

import java.util.Set;

public class DevicesPersistenceProxy implements DevicesPersistence {

    /**
     * Created once per proxy and used only for purging and asynchronous loading; every other
     * getter and setter bypasses them and goes to preferences.
     */
    private final GoogleFitRealmPersistence googleFitPersistence;
    private final TGBandRealmPersistence tgbandPersistence;

    public DevicesPersistenceProxy() {
        googleFitPersistence = new GoogleFitRealmPersistence();
        tgbandPersistence = new TGBandRealmPersistence();
    }

    /**
     * Clears provider data and preferences first, Google Fit then TGBand, and the shared device
     * preferences last.
     */
    @Override
    public void clear() {
        clearGoogleFitData();
        clearTGBandData();
        DevicesPreferences.clear();
    }

    @Override
    public void destroy() {
        googleFitPersistence.destroy();
        tgbandPersistence.destroy();
    }

    /**
     * This and each setting below down to getSyncWearableLastTime is a pass-through to static
     * device preferences, so the values are shared by all instances of this class.
     */
    @Override
    public DataSource getMainDataSource() {
        return DevicesPreferences.getMainDataSource();
    }

    @Override
    public void setMainDataSource(final DataSource mainDataSource) {
        DevicesPreferences.setMainDataSource(mainDataSource);
    }

    @Override
    public void setSyncWearableData(final String id, final String model) {
        DevicesPreferences.setSyncWearableData(id, model);
    }

    @Override
    public String getSyncWearableId() {
        return DevicesPreferences.getSyncWearableId();
    }

    @Override
    public String getSyncWearableModel() {
        return DevicesPreferences.getSyncWearableModel();
    }

    @Override
    public void setSyncWearableLastTime(final long lastSyncStartTime) {
        DevicesPreferences.setSyncWearableLastTime(lastSyncStartTime);
    }

    @Override
    public long getSyncWearableLastTime() {
        return DevicesPreferences.getSyncWearableLastTime();
    }

    @Override
    public void clearGoogleFitData() {
        // A purge failure is printed and swallowed, so the Google Fit preferences below are still
        // cleared even when stored records remain.
        try {
            googleFitPersistence.purgeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GoogleFitPreferences.clear();
    }

    /**
     * Returns before any data is loaded; results arrive through the callback.
     */
    @Override
    public void loadGoogleFitData(final String applicationId,
                                  final long startTime, final long endTime,
                                  final IGoogleFitPersistence.ILoadDataCallback callback) {
        googleFitPersistence.loadDataAsync(applicationId, startTime, endTime, callback);
    }

    @Override
    public Set<String> getAvailableGoogleFitApps() {
        return GoogleFitPreferences.getAvailableApps();
    }

    /**
     * Selected apps are the set recorded as synced in preferences; selectGoogleFitApp and
     * unselectGoogleFitApp add to or remove from that same set.
     */
    @Override
    public Set<String> getSelectedGoogleFitApps() {
        return GoogleFitPreferences.getSyncedApps();
    }

    @Override
    public long getGoogleFitLastSyncTime() {
        return GoogleFitPreferences.getLastSyncTime();
    }

    @Override
    public void selectGoogleFitApp(final String applicationId) {
        GoogleFitPreferences.addSyncedApp(applicationId);
    }

    @Override
    public void unselectGoogleFitApp(final String applicationId) {
        GoogleFitPreferences.removeSyncedApp(applicationId);
    }

    @Override
    public boolean isGoogleFitSynchronizing() {
        return GoogleFitPreferences.isSynchronizing();
    }

    @Override
    public boolean isGoogleFitSynchronized() {
        return GoogleFitPreferences.isSynchronized();
    }

    /**
     * Same pattern as the Google Fit clear: purge errors are printed and ignored, so TGBand
     * preferences are cleared in every case.
     */
    @Override
    public void clearTGBandData() {
        try {
            tgbandPersistence.purgeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TGBandPreferences.clear();
    }

    @Override
    public boolean isTGBandSynchronizing() {
        return TGBandPreferences.isSynchronizing();
    }

    @Override
    public boolean isTGBandSynchronized() {
        return TGBandPreferences.isSynchronized();
    }

    @Override
    public String getTGBandSynchronizeError() {
        return TGBandPreferences.getSynchronizeError();
    }

    /**
     * Returns the band address recorded in TGBand preferences.
     */
    @Override
    public String getSynchronizedTGBand() {
        return TGBandPreferences.getSynchronizedAddress();
    }

    @Override
    public long getTGBandLastSyncTime() {
        return TGBandPreferences.getLastSyncTime();
    }

    /**
     * Unlike the Google Fit load, this takes no application id, only the time range.
     */
    @Override
    public void loadTGBandData(final long startTime, final long endTime,
                               final ITGBandPersistence.ILoadDataCallback callback) {
        tgbandPersistence.loadDataAsync(startTime, endTime, callback);
    }

}
