/*
 * Reads and syncs the main data source through DevicesRepository, and after each successful read
 * uploads that data to the server on a background thread. getMainDataSourceData asks the
 * repository for per-day data, with both middle arguments null. On success it starts a
 * SyncWearableTask on a copy of the map, then passes the map to the caller. The task registers the
 * device when its model differs from the stored one, posts the days dated at or after the stored
 * last-sync time, and then records a new time. A new read cancels the previous task, and destroy
 * cancels it along with the pending requests tagged DEVICE_TAG and the three repositories.
 */
package com.Zaltalin.newme.devices.main.model;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.api.NewMeAPI;
import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.api.volley.Headers.NewMeHeaders;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.model.server.WearableDayDataDto;
import com.Zaltalin.newme.common.model.server.WearableDeviceDto;
import com.Zaltalin.newme.common.repository.DevicesRepository;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.repository.persistence.DevicesPersistence;
import com.Zaltalin.newme.common.utils.DateFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicesInteractorImpl implements DevicesInteractor {

  private static final String TAG = DevicesInteractorImpl.class.getSimpleName();
  /**
   * Tag attached to both requests the task sends, so destroy can cancel them as a group.
   */
  private static final String DEVICE_TAG = "saveDevice";

  private long MIN_TIME_TO_AUTO_SYNC_MILLIS = TimeUnit.SECONDS.toMillis(30);

  private final UserFeaturesRepository userFeaturesRepository;
  private final DevicesRepository devicesRepository;
  private final DevicesPersistence devicesPersistence;

  /**
   * The upload task most recently started; it is replaced on each successful read and cleared by
   * destroy.
   */
  private SyncWearableTask syncTask;

  public DevicesInteractorImpl(
      UserFeaturesRepository userFeaturesRepository,
      DevicesRepository devicesRepository,
      DevicesPersistence devicesPersistence) {
    this.userFeaturesRepository = userFeaturesRepository;
    this.devicesRepository = devicesRepository;
    this.devicesPersistence = devicesPersistence;
  }

  @Override public void destroy() {
    if(syncTask != null){
      // cancel(true) allows the running task's thread to be interrupted, and nulling the field
      // keeps a later read or destroy from cancelling the same task again.
      syncTask.cancel(true);
      syncTask = null;
    }
    // Also cancels requests the task has already queued, since the task's own cancellation does
    // not reach them.
    NewMeApp.INSTANCE.cancelPendingRequests(DEVICE_TAG);

    userFeaturesRepository.destroy();
    devicesRepository.destroy();
    devicesPersistence.destroy();
  }

  @Override
  public void syncMainDataSourceDataIfNeeded(SyncDataSourceCallback callback) {
  }

  @Override public void syncMainDataSourceData(final SyncDataSourceCallback callback) {
    DataSource dataSource = devicesRepository.getMainDataSource();
    // The null checks let a caller start a sync without passing a callback.
    devicesRepository.syncDataSourceData(dataSource, new DevicesRepository.SyncDataSourceCallback() {
      @Override public void onSyncSuccess() {
        if (callback != null) callback.onSyncSuccess();
      }

      @Override public void onSyncError(@Nullable String errorMsg) {
        if (callback != null) callback.onSyncError(errorMsg);
      }
    });
  }

  @Override public void getMainDataSourceData(final GetDataSourceDataCallback callback) {
    final DataSource dataSource = getMainDataSource();
    devicesRepository.getDataSourceDataPerDay(dataSource, null, null, new DevicesRepository.GetDataSourceDataPerDayCallback() {
      @Override public void onGetSuccess(SortedMap<CalendarDay, DataSourceDataEntry> dataPerDay) {
        // The upload runs on its own thread, so the caller gets the data without waiting for the
        // network.
        sendWearableData(dataPerDay);
        // Unlike syncMainDataSourceData, this path uses callback without a null check, so callers
        // must supply one.
        callback.onGetSuccess(dataPerDay);
      }

      private void sendWearableData(SortedMap<CalendarDay, DataSourceDataEntry> dataPerDay) {
        // Asks any earlier upload to stop before the new task takes its place in syncTask.
        if(syncTask != null){
          syncTask.cancel(true);
          syncTask = null;
        }

        String model = dataSource.source;
        // Any type other than WEARABLE is sent as GOOGLE_FIT_TYPE.
        int type = dataSource.type == DataSource.Type.WEARABLE ? WearableDeviceDto.TG_BAND_TYPE : WearableDeviceDto.GOOGLE_FIT_TYPE;
        // The TreeMap copy gives the task its own map to iterate while the caller keeps using
        // dataPerDay.
        syncTask = new SyncWearableTask(type, model, devicesPersistence, userFeaturesRepository.getProperties().getJwt(), new TreeMap<>(dataPerDay));
        syncTask.execute();
      }

      @Override public void onGetError() {
        callback.onGetError();
      }
    });
  }

  @Override public DataSource getMainDataSource() {
    return devicesRepository.getMainDataSource();
  }

  @Override public boolean hasDataSourceSettings(DataSource dataSource) {
    // Only wearable sources have settings; every other type returns false.
    return dataSource.type == DataSource.Type.WEARABLE;
  }

  @Override public int getSelectedLengthUnit() {
    return userFeaturesRepository.getProperties().getSelectedLengthUnit();
  }

  /**
   * Static, so it keeps no reference to the interactor; everything it needs, including the JWT, is
   * captured in the constructor on the calling thread.
   */
  private static class SyncWearableTask extends AsyncTask<Void, Void, Void> {

    private final int type;
    private final String model;
    private final DevicesPersistence devicesPersistence;
    private final String jwt;
    private final SortedMap<CalendarDay, DataSourceDataEntry> data;

    private final String urlBase;
    private final String urlWearableDevice;
    private final String urlWearableDeviceDay;

    SyncWearableTask(int type, String model, DevicesPersistence devicesPersistence, String jwt, SortedMap<CalendarDay, DataSourceDataEntry> dataSet) {
      this.type = type;
      this.model = model;
      this.devicesPersistence = devicesPersistence;
      this.jwt = jwt;
      this.data = dataSet;

      // URL parts are read from resources here, before execute, rather than on the background
      // thread.
      urlBase = NewMeApp.CONTEXT.getString(R.string.url_newme_base);
      urlWearableDevice = NewMeApp.CONTEXT.getString(R.string.url_newme_wearable_device);
      urlWearableDeviceDay = NewMeApp.CONTEXT.getString(R.string.url_newme_wearable_device_day);
    }

    @Override protected Void doInBackground(Void... params) {
      try {
        // Register the device on the server when the model changed since the last sync
        if(!model.equals(devicesPersistence.getSyncWearableModel())){
          Log.d(TAG, "Saving new wearable device model: " + model);
          WearableDeviceDto dto = new WearableDeviceDto();
          // The id is sent as null, and the id returned in the server's response is what gets
          // stored with the model.
          dto.setId(null);
          dto.setFirmwareVersion(WearableDeviceDto.DUMMY_VERSION);
          dto.setModel(model);
          dto.setType(type);
          String deviceId = doPostSaveDevice(jwt, dto, DEVICE_TAG);
          devicesPersistence.setSyncWearableData(deviceId, model);
          // Resetting the last time to 0 makes the date filter below accept every day, so a newly
          // registered device receives the whole history.
          devicesPersistence.setSyncWearableLastTime(0l);
        }

        List<WearableDayDataDto> listDto = new ArrayList<>();
        // Example: if the last run stored time T for its final day, a later run sends that day
        // again (date.getTime() == T passes the <= check) along with every later day that has
        // data, so a day that gathered more data gets updated.
        long lastTimeSaved = devicesPersistence.getSyncWearableLastTime();
        for(Map.Entry<CalendarDay, DataSourceDataEntry> entryItem: data.entrySet()){
          Date date = entryItem.getKey().getDate();
          DataSourceDataEntry entrySaving = entryItem.getValue();
          // Only days from the day of the last upload on (it may have grown since) and holding
          // some data are sent.
          if(lastTimeSaved <= date.getTime() && !entrySaving.isEmpty()){
            WearableDayDataDto dayDto = new WearableDayDataDto();
            dayDto.setDate(DateFunctions.getDateBy(date, "yyyy-MM-dd"));
            WearableDayDataDto.WearableData wearableData = new WearableDayDataDto.WearableData();
            // Zero or negative readings are sent as null, not 0.
            wearableData.setDistanceInMeters(entrySaving.distanceInMeters > 0 ? entrySaving.distanceInMeters : null);
            wearableData.setHeartRate(entrySaving.bpmAverage > 0 ? entrySaving.bpmAverage : null);
            wearableData.setHeartMin(entrySaving.bpmMin > 0 ? entrySaving.bpmMin : null);
            wearableData.setHeartMax(entrySaving.bpmMax > 0 ? entrySaving.bpmMax : null);
            // Sleep is deep plus light sleep; for example, 3 h deep and 4 h light give 25,200,000
            // ms.
            long sleepMillis = entrySaving.deepSleepMillis + entrySaving.lightSleepMillis;
            wearableData.setSleepTimeMillis(sleepMillis > 0 ? sleepMillis : null);
            wearableData.setSteps(entrySaving.steps > 0 ? entrySaving.steps : null);
            dayDto.setData(wearableData);
            listDto.add(dayDto);
          }
        }

        if(!listDto.isEmpty()){
          Log.d(TAG, "Saving new wearable device data: " + listDto.size() +" entries");
          // The last day's time is recorded only after the post succeeds, so a failed post
          // sends the same days again on the next run.
          doPostSaveDeviceDataDays(jwt, devicesPersistence.getSyncWearableId(), listDto.toArray(new WearableDayDataDto[0]), DEVICE_TAG);
          // lastKey is the newest day in the whole copied map, even when that day was skipped as
          // empty.
          devicesPersistence.setSyncWearableLastTime(data.lastKey().getDate().getTime());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    private String doPostSaveDevice(String jwt, WearableDeviceDto dto, String urlTag) throws Exception {
      String url = urlBase + urlWearableDevice;

      GsonVolleyRequestProxy<WearableDeviceDto> request =
          new GsonVolleyRequestProxy<>(WearableDeviceDto.class, NewMeAPI.TIMEOUT_MILLIS);
      JSONObject params = NewMeAPI.prepareParams(dto);

      // postSync returns the response on this background thread, and the id it carries becomes the
      // stored device id.
      WearableDeviceDto dtoReceived = request.postSync(url, params, new NewMeHeaders(jwt), false, urlTag);
      return dtoReceived.getId();
    }

    private void doPostSaveDeviceDataDays(String jwt, String deviceId, WearableDayDataDto[] dtoArray, String urlTag) throws Exception {
      String urlFormat = urlBase + urlWearableDeviceDay;
      // The wearable-day URL from resources is a format string, and the device id is filled into
      // it here.
      String url = String.format(Locale.getDefault(), urlFormat, deviceId);

      GsonVolleyRequestProxy<Void> request =
          new GsonVolleyRequestProxy<>(Void.class, NewMeAPI.TIMEOUT_MILLIS);
      JSONArray params = NewMeAPI.createParams(dtoArray);

      // The response is ignored; only a thrown exception marks the post as failed.
      request.postSync(url, params, new NewMeHeaders(jwt), false, urlTag);
    }
  }
}
