/*
 * Turns the band's reply to a history-entry request into a SyncCallback outcome that await can
 * report. An entry yields a TGBandData result. No entry yields success with no result. An error
 * yields failure.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import com.Zaltalin.Common.Devices.TGBand.Data.TGBandData;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.error.TGBandException;

//****************************************************************************************************
// region Classes
//****************************************************************************************************

public class GetHistoricalEntrySyncCallback
    extends SyncCallback<TGBandData>
    implements TGBandClient.GetHistoricalEntryCallback
{
    public GetHistoricalEntrySyncCallback(long timeoutMillis)
    {
        super(timeoutMillis);
    }

    @Override
    public void onSuccess(float distanceInKm,
                          float previousDistanceInKm,
                          int stepCount,
                          int calories,
                          int userWeight,
                          int userAge,
                          boolean userGender,
                          int userStepLength,
                          int tgbActivity,
                          long timestampUTCInMillis)
    {
        // Maps one band history entry, in the order GetHistoricalEntryCommand passes it, into a
        // TGBandData; the entry has no heart rate or sleep, and its user data is not kept.
        TGBandData tgband = new TGBandData();
        tgband.timestampUTCInMillis = timestampUTCInMillis;
        tgband.distanceInKm = distanceInKm;
        tgband.calories = calories;
        tgband.steps = stepCount;
        tgband.activity = tgbActivity;
        // Result and success are set before finished, because await returns as soon as it sees
        // finished and the caller then reads getResult.
        setResult(tgband);
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onNoEntry()
    {
        // Success without setResult: await returns normally but getResult stays null, which is how
        // a caller tells an empty history from an error.
        setSuccess(true);
        setFinished(true);
    }

    @Override
    public void onError(TGBandException e)
    {
        // The exception is dropped, and await throws a plain Exception because success is still
        // false.
        setFinished(true);
    }
}

//****************************************************************************************************
// endregion
//****************************************************************************************************
