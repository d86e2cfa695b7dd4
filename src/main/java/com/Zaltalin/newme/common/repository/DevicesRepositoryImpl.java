/*
 * Connects the app's data sources, a wearable band and Google Fit apps, to DevicesPersistence. It
 * starts background sync services and polls persistence on a Handler until the sync ends. It also
 * turns stored raw samples into per-day or per-hour DataSourceDataEntry maps for callers. The
 * public sync and read operations branch on dataSource.type, and the NO_DATA_SOURCE sentinel
 * returns before any callback is called. The destroyed flag is shared with the sync watchers and
 * stops further polling after destroy().
 */
package com.Zaltalin.newme.common.repository;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.Common.Devices.GoogleFit.Data.GoogleFitData;
import com.Zaltalin.Common.Devices.GoogleFit.Data.IGoogleFitPersistence;
import com.Zaltalin.Common.Devices.GoogleFit.Service.SyncGoogleFitService;
import com.Zaltalin.Common.Devices.TGBand.Data.ITGBandPersistence;
import com.Zaltalin.Common.Devices.TGBand.Data.TGBandData;
import com.Zaltalin.Common.Devices.TGBand.Service.SyncTGBandService;
import com.Zaltalin.Common.Devices.TGBand.Service.UserDataToSync;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistence;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class DevicesRepositoryImpl
        implements DevicesRepository {

    /**
     * Polling interval for the sync watchers. Each watcher re-posts itself after this many
     * milliseconds while persistence reports that a sync is still running.
     */
    private static final long SYNC_WATCHER_DELAY_MILLIS = 500;
    /**
     * When no start day is given, per-day reads look back this many days from today, starting at
     * the beginning of that day.
     */
    private static final int MAX_DAYS_TO_SYNC = 31;

    private final DevicesPersistence persistence;
    private final UserPersistence userPersistence;
    private final Handler handler;
    /**
     * Set by destroy and read by the watchers. Once it is true, a watcher that finds the sync
     * still running stops re-posting, so its callback is never called.
     */
    private boolean destroyed = false;

    public DevicesRepositoryImpl(DevicesPersistence persistence, UserPersistence userPersistence) {
        this.persistence = persistence;
        this.userPersistence = userPersistence;
        // new Handler() binds to the Looper of the thread that builds this repository, so the
        // watchers and the callbacks they call run on that thread.
        this.handler = new Handler();
    }

    @Override
    public void destroy() {
        destroyed = true;
        persistence.destroy();
    }

    @Override
    public void syncDataSourceData(final DataSource dataSource, final SyncDataSourceCallback syncDataSourceCallback) {
        // For NO_DATA_SOURCE the method returns without calling the callback, so the caller
        // receives neither success nor error.
        if (dataSource == DataSource.NO_DATA_SOURCE) {
            return;
        }
        switch (dataSource.type) {
            case DataSource.Type.WEARABLE: // TG Band wearable
                // The band sync receives the current user's data, built from userPersistence, when
                // it is started.
                SyncTGBandService.syncAsync(NewMeApp.CONTEXT, UserDataToSync.buildDataFrom(userPersistence.getUser()));
                // The watcher is posted without delay, so its first check runs on the next Handler
                // turn and later checks follow every SYNC_WATCHER_DELAY_MILLIS.
                handler.post(new TGBandSyncProcessWatcher(syncDataSourceCallback));
                break;
            case DataSource.Type.GOOGLE_FIT_APP: // Google Fit
                SyncGoogleFitService.syncAsync(NewMeApp.CONTEXT);
                handler.post(new GoogleFitSyncProcessWatcher(syncDataSourceCallback));
                break;
            default:
                // Any other source type fails at once with a null error.
                syncDataSourceCallback.onSyncError(null);
                break;
        }

    }

    @Override
    public void getDataSourceDataPerDay(DataSource dataSource, @Nullable CalendarDay initCalendarDay, @Nullable CalendarDay endCalendarDay, final GetDataSourceDataPerDayCallback getDataSourceDataPerDayCallback) {
        if (dataSource == DataSource.NO_DATA_SOURCE) {
            return;
        }

        // Given bounds are widened by one day on each side. For example, start day 10 and end day
        // 12 of a month become day 9 at the beginning of the day through day 13 at the end of the
        // day.
        long initTimeMillis;
        if (initCalendarDay == null) {
            // Without a start day, the range begins at the start of the day MAX_DAYS_TO_SYNC days
            // before today. For example, day 40 of the year gives day 9 at the beginning of the
            // day.
            Calendar maxDaysAgoCalendar = Calendar.getInstance();
            maxDaysAgoCalendar.add(Calendar.DAY_OF_YEAR, -MAX_DAYS_TO_SYNC);
            DateFunctions.setTimeToBeginningOfDay(maxDaysAgoCalendar);
            initTimeMillis = maxDaysAgoCalendar.getTimeInMillis();
        } else {
            Calendar initCalendar = initCalendarDay.getCalendar();
            initCalendar.add(Calendar.DAY_OF_YEAR, -1);
            DateFunctions.setTimeToBeginningOfDay(initCalendar);
            initTimeMillis = initCalendar.getTimeInMillis();
        }
        long endTimeMillis;
        if (endCalendarDay == null) {
            // Without an end day, the range ends at the end of today.
            Calendar todayCalendar = Calendar.getInstance();
            DateFunctions.setTimeToEndOfDay(todayCalendar);
            endTimeMillis = todayCalendar.getTimeInMillis();
        } else {
            Calendar endCalendar = endCalendarDay.getCalendar();
            endCalendar.add(Calendar.DAY_OF_YEAR, 1);
            DateFunctions.setTimeToEndOfDay(endCalendar);
            endTimeMillis = endCalendar.getTimeInMillis();
        }

        switch (dataSource.type) {
            case DataSource.Type.WEARABLE: // TG Band wearable
                // Raw band samples are grouped by the CalendarDay of their timestamp. Each day's
                // builder accumulates steps, heart-rate values, calories and distance, and
                // DataSourceDataEntry.Builder decides how repeated values combine.
                persistence.loadTGBandData(initTimeMillis, endTimeMillis, new ITGBandPersistence.ILoadDataCallback() {

                    @Override
                    public void notifyData(@Nullable List<TGBandData> datas) {
                        SortedMap<CalendarDay, DataSourceDataEntry> dataSourceDataPerDay = new TreeMap<>();
                        // Builders are collected in a HashMap first and copied into the TreeMap
                        // only after every sample has been added, so each day gets exactly one
                        // built entry.
                        Map<CalendarDay, DataSourceDataEntry.Builder> dataSourceDataPerDayBuilders = new HashMap<>();

                        // A null or empty list still reports success, with an empty map.
                        if (datas != null && !datas.isEmpty()) {
                            DataSourceDataEntry.Builder builder;
                            for (TGBandData data : datas) {
                                CalendarDay calendarDay = CalendarDay.buildFromDate(new Date(data.timestampUTCInMillis));

                                builder = dataSourceDataPerDayBuilders.get(calendarDay);
                                if (builder == null) {
                                    builder = new DataSourceDataEntry.Builder();
                                    dataSourceDataPerDayBuilders.put(calendarDay, builder);
                                }
                                builder.addSteps(data.steps);
                                builder.addBpmAverage(data.bpmAvg);
                                builder.addBpmMin(data.bpmMin);
                                builder.addBpmMax(data.bpmMax);
                                builder.addCalories(data.calories);
                                // Distance is stored in kilometres. It is converted with
                                // kilometersToMeters, rounded with Math.round to a long and then
                                // narrowed to int.
                                builder.addDistanceInMeters((int) Math.round(NewMeUnitsFunctions.kilometersToMeters(data.distanceInKm)));
                            }

                            // No filtering by day happens here, so because the load range was
                            // widened, the map can also hold entries for the days just outside the
                            // requested range.
                            for (Map.Entry<CalendarDay, DataSourceDataEntry.Builder> calendarDayDataSourceDataEntryBuilderEntry : dataSourceDataPerDayBuilders.entrySet()) {
                                dataSourceDataPerDay.put(calendarDayDataSourceDataEntryBuilderEntry.getKey(), calendarDayDataSourceDataEntryBuilderEntry.getValue().build());
                            }
                        }

                        getDataSourceDataPerDayCallback.onGetSuccess(dataSourceDataPerDay);
                    }

                    @Override
                    public void notifyError() {
                        getDataSourceDataPerDayCallback.onGetError();
                    }
                });
                break;
            case DataSource.Type.GOOGLE_FIT_APP: // Google Fit
                // Google Fit data is read for the single app named in dataSource.source. Each
                // record already carries its own year, month and day, so no grouping happens. A
                // later record with an equal CalendarDay replaces the earlier one in the TreeMap.
                persistence.loadGoogleFitData(dataSource.source, initTimeMillis, endTimeMillis, new IGoogleFitPersistence.ILoadDataCallback() {
                    @Override
                    public void notifyData(@Nullable List<GoogleFitData> datas) {
                        SortedMap<CalendarDay, DataSourceDataEntry> dataSourceDataPerDay = new TreeMap<>();
                        if (datas != null && !datas.isEmpty()) {
                            for (GoogleFitData data : datas) {
                                CalendarDay calendarDay = new CalendarDay(data.getYear(), data.getMonth(), data.getDay());
                                // Calories, distance and heart-rate readings are rounded with
                                // Math.round; steps and the light and deep sleep durations are
                                // passed through unchanged.
                                DataSourceDataEntry dataSourceDataEntry = new DataSourceDataEntry(Math.round(data.getCaloriesKcal()), Math.round(data.getDistanceMeters()),
                                        Math.round(data.getBPMAverage()), Math.round(data.getBPMMin()), Math.round(data.getBPMMax()), data.getSteps(),
                                        data.getLightSleepMillis(), data.getDeepSleepMillis());
                                // Entries that DataSourceDataEntry reports as empty are left out,
                                // so days without readings are absent from the map rather than
                                // present with zero values.
                                if (!dataSourceDataEntry.isEmpty()) {
                                    dataSourceDataPerDay.put(calendarDay, dataSourceDataEntry);
                                }
                            }
                        }
                        getDataSourceDataPerDayCallback.onGetSuccess(dataSourceDataPerDay);
                    }

                    @Override
                    public void notifyError() {
                        getDataSourceDataPerDayCallback.onGetError();
                    }
                });
                break;
            default:
                // Unknown source types report an error instead of an empty result.
                getDataSourceDataPerDayCallback.onGetError();
                break;
        }
    }

    @Override
    public void getDataSourceDataPerHour(DataSource dataSource, final CalendarDay dayToRetrieve, GetDataSourceDataPerHourCallback getDataSourceDataPerHourCallback) {
        if (dataSource == DataSource.NO_DATA_SOURCE) {
            return;
        }

        // Both bounds come from one mutable Calendar, so endOfDayMillis is read before the same
        // object is reset to the start of the day.
        Calendar dayCalendar = dayToRetrieve.getCalendar();
        DateFunctions.setTimeToEndOfDay(dayCalendar);
        final long endOfDayMillis = dayCalendar.getTimeInMillis();
        DateFunctions.setTimeToBeginningOfDay(dayCalendar);
        long startOfDayMillis = dayCalendar.getTimeInMillis();

        switch (dataSource.type) {
            case DataSource.Type.WEARABLE: // TG Band wearable
                // Unlike the per-day read, this range is not widened; it covers exactly the
                // requested day.
                persistence.loadTGBandData(startOfDayMillis, endOfDayMillis, new ITGBandPersistence.ILoadDataCallback() {

                    @Override
                    public void notifyData(@Nullable List<TGBandData> datas) {
                        SortedMap<Integer, DataSourceDataEntry> dataSourceDataPerHour = new TreeMap<>();
                        Map<Integer, DataSourceDataEntry.Builder> dataSourceDataPerHourBuilders = new HashMap<>();

                        if (datas != null && !datas.isEmpty()) {
                            DataSourceDataEntry.Builder builder;
                            for (TGBandData data : datas) {
                                CalendarDay calendarDay = CalendarDay.buildFromDate(new Date(data.timestampUTCInMillis));
                                // Only samples that fall on the requested day are kept, keyed by
                                // hour 0 to 23.
                                if (calendarDay.equals(dayToRetrieve)) {
                                    // Calendar.getInstance uses the default time zone, so the hour
                                    // key follows the device's local time even though the
                                    // timestamp is in UTC milliseconds.
                                    Calendar hourCalendar = Calendar.getInstance();
                                    hourCalendar.setTimeInMillis(data.timestampUTCInMillis);
                                    int hourOfDay = hourCalendar.get(Calendar.HOUR_OF_DAY);
                                    builder = dataSourceDataPerHourBuilders.get(hourOfDay);
                                    if (builder == null) {
                                        builder = new DataSourceDataEntry.Builder();
                                        dataSourceDataPerHourBuilders.put(hourOfDay, builder);
                                    }
                                    builder.addSteps(data.steps);
                                    builder.addBpmAverage(data.bpmAvg);
                                    builder.addBpmMax(data.bpmMax);
                                    builder.addBpmMin(data.bpmMin);
                                    builder.addCalories(data.calories);
                                    builder.addDistanceInMeters((int) Math.round(NewMeUnitsFunctions.kilometersToMeters(data.distanceInKm)));
                                }
                            }

                            // Builders are copied into the sorted map only after all samples are
                            // added, so hours come out in ascending order from 0 and hours without
                            // samples have no key.
                            for (Map.Entry<Integer, DataSourceDataEntry.Builder> hourBuilderEntry : dataSourceDataPerHourBuilders.entrySet()) {
                                dataSourceDataPerHour.put(hourBuilderEntry.getKey(), hourBuilderEntry.getValue().build());
                            }
                        }

                        getDataSourceDataPerHourCallback.onGetSuccess(dataSourceDataPerHour);
                    }

                    @Override
                    public void notifyError() {
                        getDataSourceDataPerHourCallback.onGetError();
                    }
                });
                break;
            case DataSource.Type.GOOGLE_FIT_APP: // Google Fit
                // Google Fit has no per-hour data in this code; it always succeeds with an empty
                // map.
                SortedMap<Integer, DataSourceDataEntry> dataSourceDataPerHour = new TreeMap<>();
                getDataSourceDataPerHourCallback.onGetSuccess(dataSourceDataPerHour);
                break;
            default:
                getDataSourceDataPerHourCallback.onGetError();
                break;
        }
    }

    @Override
    public DataSource getMainDataSource() {
        return persistence.getMainDataSource();
    }

    @Override
    public void setMainDataSource(DataSource mainDataSource) {
        persistence.setMainDataSource(mainDataSource);
    }

    @Override
    public Set<DataSource> getAvailableDataSources(@Nullable Integer onlyDataSourceType) {
        Set<DataSource> availableDataSources = new HashSet<>();
        // When a type is given only that type is considered, and a source is added only if its type
        // has been synchronized.
        if ((onlyDataSourceType == null
                || onlyDataSourceType == DataSource.Type.WEARABLE)
                && persistence.isTGBandSynchronized()) {
            // At most one wearable source is added: the band that persistence reports as
            // synchronized.
            availableDataSources.add(DataSource.buildWearable(persistence.getSynchronizedTGBand()));
        }
        if ((onlyDataSourceType == null
                || onlyDataSourceType == DataSource.Type.GOOGLE_FIT_APP)
                && persistence.isGoogleFitSynchronized()) {
            // Each available Google Fit app becomes its own source, so one synchronized Google Fit
            // account can add several entries to the set.
            Set<String> googleFitapps = persistence.getAvailableGoogleFitApps();
            for (String googleFitApp : googleFitapps) {
                availableDataSources.add(DataSource.buildGoogleFitApp(googleFitApp));
            }
        }

        return availableDataSources;
    }

    @Override
    public long getLastSyncTimeInMillis(DataSource dataSource) {
        if (dataSource == DataSource.NO_DATA_SOURCE) {
            // NO_DATA_SOURCE and any unknown type both report 0.
            return 0;
        }
        switch (dataSource.type) {
            case DataSource.Type.WEARABLE: // TG Band wearable
                return persistence.getTGBandLastSyncTime();
            case DataSource.Type.GOOGLE_FIT_APP: // Google Fit
                return persistence.getGoogleFitLastSyncTime();
        }
        return 0;
    }

    /**
     * Polls the band sync state through the Handler. While persistence reports the sync as
     * running, it re-posts itself. Once the sync stops, a null or empty stored error counts as
     * success, and any other text is passed to onSyncError.
     */
    private class TGBandSyncProcessWatcher
            implements Runnable {

        private SyncDataSourceCallback callback;

        TGBandSyncProcessWatcher(SyncDataSourceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (persistence.isTGBandSynchronizing()) {
                if (!destroyed) {
                    handler.postDelayed(this, SYNC_WATCHER_DELAY_MILLIS);
                }
            } else {
                String error = persistence.getTGBandSynchronizeError();
                if (TextUtils.isEmpty(error)) {
                    callback.onSyncSuccess();
                } else {
                    callback.onSyncError(error);
                }
            }
        }
    }

    /**
     * Polls like the band watcher, but judges the outcome by isGoogleFitSynchronized instead of an
     * error string, and a failure is reported with a null error.
     */
    private class GoogleFitSyncProcessWatcher
            implements Runnable {

        private SyncDataSourceCallback callback;

        GoogleFitSyncProcessWatcher(SyncDataSourceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (persistence.isGoogleFitSynchronizing()) {
                if (!destroyed) {
                    handler.postDelayed(this, SYNC_WATCHER_DELAY_MILLIS);
                }
            } else {
                if (persistence.isGoogleFitSynchronized()) {
                    callback.onSyncSuccess();
                } else {
                    callback.onSyncError(null);
                }
            }
        }
    }
}
