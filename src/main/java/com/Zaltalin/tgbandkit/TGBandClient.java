package com.Zaltalin.tgbandkit;

import android.support.annotation.Nullable;

import com.Zaltalin.tgbandkit.error.TGBandException;

import java.util.Date;

/**
 * Interfaz para el cliente TGBand, que obtiene los datos de la actividad del dispositivo y permite realizar otras operaciones, como su configuración.
 *
 */
public interface TGBandClient
{
  // Métodos principales -------------------------------------------------------------------------

  //Propiedades ----

  /**
   * Dice si el cliente está preparado para enviar comandos al TGBand.
   *
   * @return true si puede mandar comandos y false si no está preparado o hay algún problema.
   */
  boolean isReady();

  // Control ----

  /**
   * Toma el control del TGBand.
   * Hay que llamar a este método antes de empezar a mandar o recibir datos.
   */
  void start();

  /**
   * Suelta el control del TGBand.
   */
  void stop();

  // Métodos para obtener datos ------------------------------------------------------------------------

  void getMinHeartRate(GetHeartRateCallback callback);

  /**
   * As with every call below, the result arrives asynchronously, through either onSuccess or
   * onError of the callback.
   */
  void getMaxHeartRate(GetHeartRateCallback callback);

  void getUserMinHeartRate(GetUserFeatureCallback callback);

  void getUserMaxHeartRate(GetUserFeatureCallback callback);

  void getCalories(GetCaloriesCallback callback);

  void getGender(GetUserFeatureCallback callback);

  void getHeight(GetUserFeatureCallback callback);

  void getWeight(GetUserFeatureCallback callback);

  void getAge(GetUserFeatureCallback callback);

  void getWorkoutEntry(GetWorkoutEntryCallback callback);

  void getWorkoutEntriesSize(GetEntriesSizeCallback callback);

  void getHistoricalEntry(GetHistoricalEntryCallback callback);

  void getHistoricalSize(GetEntriesSizeCallback callback);

  void getAverageHeartRate(GetHeartRateCallback callback);

  void getCurrentHeartRate(GetHeartRateCallback callback);

  void getBatteryCharge(GetBatteryChargeCallback callback);

  void getBatteryStatus(GetBatteryStatusCallback callback);

  void getSleepFlag(GetSleepFlagCallback callback);

  void getDistance(GetDistanceCallback callback);

  void getDaySteps(GetDayStepsCallback callback);

  void getActivity(GetActivityCallback callback);

  void getBootloaderVersion(GetVersionCallback callback);

  void getApplicationVersion(GetVersionCallback callback);

  void getProtocolVersion(GetVersionCallback callback);

  void getGoal(GetUserGoalCallback callback);

  void getVO2(GetVO2Callback callback);

  // Métodos para establecer datos ---------------------------------------------------------------------

  void setGender(int gender, SetUserFeatureCallback callback);

  void setWeight(int weight, SetUserFeatureCallback callback);

  void setHeight(int height, SetUserFeatureCallback callback);

  void setAge(int age, SetUserFeatureCallback callback);

  void setUserMinHeartRate(int minHeartRate, SetUserFeatureCallback callback);

  void setUserMaxHeartRate(int maxHeartRate, SetUserFeatureCallback callback);

  void setGoal(TGBandGoal goal, SetUserFeatureCallback callback);

  void setVO2(float vo2, SetUserFeatureCallback callback);

  /**
   * The callback may be null, in which case the result is not reported.
   */
  void setTimeUTC(Date date, @Nullable SetTimeUTCCallback callback);

  /**
   * The offset is a signed 16-bit value, so negative offsets can be expressed.
   */
  void setTimeOffset(short offset, @Nullable SetTimeOffsetCallback callback);

  void setSynchronizeFlag(SynchronizeFlagCallback callback);

  // Otros métodos -------------------------------------------------------------------------------------

  void unpairDevice();

  /**
   * Passing a null callback is allowed here as well.
   */
  void reset(@Nullable ResetCallback callback);

  void powerOff(PowerOffCallback callback);

  /**
   * A null listener is allowed; it is how a listener is removed.
   */
  void setListener(@Nullable TGBandClientListener listener);

  // Callbacks -------------------------------------------------------------------------------------

  // Obtener datos ----

  interface GetHeartRateCallback
  {
    void onSuccess(int bpm);

    void onError(TGBandException exc);
  }

  interface GetUserFeatureCallback
  {
    void onSuccess(int value);

    void onError(TGBandException exc);
  }

  interface GetCaloriesCallback
  {
    void onSuccess(int kcal);

    void onError(TGBandException exc);
  }

  interface GetDistanceCallback
  {

    void onSuccess(float meters);

    void onError(TGBandException exc);
  }

  interface GetDayStepsCallback
  {
    /**
     * The step count is a long, since the device sends it as an unsigned 32-bit value that can
     * exceed the range of an int.
     */
    void onSuccess(long steps);

    void onError(TGBandException exc);
  }

  interface GetActivityCallback
  {
    /**
     *
     * @param percentage Actividad en porcentaje de 0 a 100.
     */
    void onSuccess(int percentage);

    void onError(TGBandException exc);
  }

  interface GetWorkoutEntryCallback
  {
    void onSuccess(int workoutType, long startTimeMillis, long endTimeMillis);

    /**
     * This reports that the device had no workout entry to return, which is separate from a
     * failure reported by onError.
     */
    void onNoEntry();

    void onError(TGBandException exc);
  }

  interface GetHistoricalEntryCallback
  {
    /**
     * The date is passed as a long, unlike the other values in this callback.
     */
    void onSuccess(float distanceInKm, float previousDistanceInKm, int stepCount, int calories, int userWeight, int userAge, boolean userGender, int userStepLength, int activity, long timestampMillis);

    /**
     * This reports that the device had no historical entry to return, which is separate from a
     * failure reported by onError.
     */
    void onNoEntry();

    void onError(TGBandException exc);
  }

  interface GetBatteryChargeCallback
  {
    /**
     * @param charge Porcentaje de batería actual (0-100).
     */
    void onSuccess(int charge);

    void onError(TGBandException exc);
  }

  interface GetBatteryStatusCallback
  {
    /**
     * @param status Código de estado de la batería del TGBand.
     */
    void onSuccess(int status);

    void onError(TGBandException exc);
  }

  interface GetEntriesSizeCallback
  {
    /**
     * The size is a long so that unsigned 32-bit counts fit.
     */
    void onSuccess(long size);

    void onError(TGBandException exc);
  }

  interface GetSleepFlagCallback
  {
    /**
     * @param sleep True si se está durmiendo, false en caso contrario.
     */
    void onSuccess(boolean sleep);

    void onError(TGBandException exc);
  }

  interface GetVersionCallback
  {
    void onSuccess(int major, int minor, int revision);

    void onError(TGBandException exc);
  }

  interface GetUserGoalCallback
  {
    void onSuccess(TGBandGoal goal);

    void onError(TGBandException exc);
  }

  interface GetVO2Callback
  {
    void onSuccess(float vo2max);

    void onError(TGBandException exc);
  }

  // Establecer datos -------

  interface SetUserFeatureCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }

  interface SetTimeUTCCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }

  interface SetTimeOffsetCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }

  interface SynchronizeFlagCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }

  // Otros callbacks -------

  interface ResetCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }

  interface PowerOffCallback
  {
    void onSuccess();

    void onError(TGBandException exc);
  }
}
