/*
 * Stores Google Fit day rows in the default Realm, which is opened in the constructor and closed
 * by destroy. Realm instances are bound to their thread, so calls should come from the thread that
 * constructed this object. Each purge and save runs synchronously in its own transaction,
 * cancelling it and rethrowing on failure. Loading runs a query on a background Realm, detaches
 * the matching rows and hands them to the callback.
 */
package com.Zaltalin.Common.Devices.GoogleFit.Data;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * To store data from Google Fit in internal storage
 */
public class GoogleFitRealmPersistence implements IGoogleFitPersistence
{
    /**
     * One instance serves the object's whole life; after destroy no other method may be used.
     */
    private final Realm realm;

    public GoogleFitRealmPersistence()
    {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void destroy()
    {
        realm.close();
    }

    @Override
    public void purgeData() throws Exception
    {
        // If the delete throws, the transaction is cancelled and the exception passed on.
        this.realm.beginTransaction();

        try
        {
            this.realm.where(GoogleFitData.class)
                      .findAll()
                      .deleteAllFromRealm();

            this.realm.commitTransaction();
        }
        catch(Exception e)
        {
            // The guard avoids calling cancel when the transaction has already ended, which would
            // throw and hide the original exception.
            if(this.realm.isInTransaction()) this.realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void purgeDataBefore(long timestamp) throws Exception
    {
        this.realm.beginTransaction();

        try
        {
            // lessThan is strict, so a row whose timestamp equals the argument is kept.
            this.realm.where(GoogleFitData.class)
                      .lessThan(GoogleFitData.TIMESTAMP_FIELD, timestamp)
                      .findAll()
                      .deleteAllFromRealm();

            this.realm.commitTransaction();
        }
        catch(Exception e)
        {
            if(this.realm.isInTransaction()) this.realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void purgeData(int year, int month, int day) throws Exception
    {
        this.realm.beginTransaction();

        try
        {
            // Deletes the rows of that date for every source.
            this.realm.where(GoogleFitData.class)
                      .equalTo(GoogleFitData.YEAR_FIELD, year)
                      .equalTo(GoogleFitData.MONTH_FIELD, month)
                      .equalTo(GoogleFitData.DAY_FIELD, day)
                      .findAll()
                      .deleteAllFromRealm();

            this.realm.commitTransaction();
        }
        catch(Exception e)
        {
            if(this.realm.isInTransaction()) this.realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void saveData(Collection<GoogleFitData> dayData) throws Exception
    {
        // Null or empty input returns without opening a transaction.
        if(dayData == null || dayData.isEmpty()) return;

        this.realm.beginTransaction();

        try
        {
            this.realm.copyToRealmOrUpdate(dayData);

            this.realm.commitTransaction();
        }
        catch(Exception e)
        {
            if(this.realm.isInTransaction()) this.realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void loadDataAsync(final String source,
                              final long fromTimestamp, final long toTimestamp,
                              final ILoadDataCallback callback)
    {
        try
        {
            // Carries the list from the background thread that runs execute to the thread that
            // runs onSuccess.
            final AtomicReference<List<GoogleFitData>> result = new AtomicReference<>();

            // Realm runs execute on a background thread with its own Realm instance and delivers
            // the success or error callback back on the calling thread's looper.
            this.realm.executeTransactionAsync(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        // Both bounds are exclusive: with from 100 and to 200, a row at 150 is
                        // returned, but rows at 100 or 200 are not. Results come newest first.
                        List<GoogleFitData> rxResult = realm.where(
                                        GoogleFitData.class)
                                        .equalTo(GoogleFitData.SOURCE_FIELD, source)
                                        .greaterThan(GoogleFitData.TIMESTAMP_FIELD, fromTimestamp)
                                        .lessThan(GoogleFitData.TIMESTAMP_FIELD, toTimestamp)
                                        .sort(GoogleFitData.TIMESTAMP_FIELD, Sort.DESCENDING)
                                        .findAll();

                        List<GoogleFitData> data = new ArrayList<>();

                        if(rxResult != null)
                            for(GoogleFitData rxDayData : rxResult)
                                data.add(realm.copyFromRealm(rxDayData));

                        result.set(data);
                    }
                },

                new Realm.Transaction.OnSuccess()
                {
                    @Override
                    public void onSuccess()
                    {
                        // The list here may be empty but is set by execute, never left unset, once
                        // execute succeeds.
                        callback.notifyData(result.get());
                    }
                },

                new Realm.Transaction.OnError()
                {
                    @Override
                    public void onError(Throwable error)
                    {
                        callback.notifyError();
                    }
                });
        }
        catch(Exception e)
        {
            // Failures thrown while starting the async transaction reach the caller through
            // notifyError, the same as errors inside the transaction.
            callback.notifyError();
        }
    }
}
