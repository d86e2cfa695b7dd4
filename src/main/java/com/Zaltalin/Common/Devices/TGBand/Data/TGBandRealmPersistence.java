/*
 * Implements band sample storage on the default Realm. The instance opened in the constructor
 * belongs to the creating thread and must be used and closed there through destroy. Each write
 * runs in a transaction that is cancelled if still open when an exception occurs and then
 * rethrown, so a failed deletion or save leaves no partial change. Range loads run in an
 * asynchronous Realm transaction and hand detached copies to the callback.
 */
package com.Zaltalin.Common.Devices.TGBand.Data;

import android.support.annotation.NonNull;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TGBandRealmPersistence implements ITGBandPersistence {
    private final Realm realm;

    public TGBandRealmPersistence() {
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public void destroy() {
        realm.close();
    }

    @Override
    public void purgeData() throws Exception {
        realm.beginTransaction();
        try {
            realm.where(TGBandData.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void purgeDataBefore(long timestampUTCInMillis) throws Exception {
        realm.beginTransaction();
        try {
            // lessThan keeps a sample stamped exactly at the cutoff.
            realm.where(TGBandData.class)
                    .lessThan(TGBandData.TIMESTAMP_FIELD, timestampUTCInMillis)
                    .findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void saveData(Collection<TGBandData> data) throws Exception {
        // Null or empty input returns without opening a transaction.
        if (data == null || data.isEmpty()) return;
        realm.beginTransaction();
        try {
            // Rows are matched on the timestamp primary key, so a sample whose timestamp is
            // already stored replaces that row instead of adding one.
            realm.copyToRealmOrUpdate(data);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) realm.cancelTransaction();
            throw e;
        }
    }

    @Override
    public void loadDataAsync(final long from, final long to, final ILoadDataCallback callback) {
        try {
            final AtomicReference<List<TGBandData>> result = new AtomicReference<>();
            // The execute block runs on a Realm background thread with its own Realm instance, not
            // the field.
            realm.executeTransactionAsync(
                    new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Sorted newest first.
                            List<TGBandData> results = realm.where(TGBandData.class)
                                    .between(TGBandData.TIMESTAMP_FIELD, from, to)
                                    .sort(TGBandData.TIMESTAMP_FIELD, Sort.DESCENDING)
                                    .findAll();

                            List<TGBandData> list = new ArrayList<>();
                            if (results != null) for (TGBandData data : results) {
                                // copyFromRealm detaches each object so the list stays readable
                                // after the background Realm closes and on another thread.
                                list.add(realm.copyFromRealm(data));
                            }
                            // The AtomicReference carries the list from the background thread to
                            // the success callback.
                            result.set(list);
                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            callback.notifyData(result.get());
                        }
                    },
                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(@NonNull Throwable error) {
                            callback.notifyError();
                        }
                    }
            );
        } catch (Exception e) {
            // If scheduling the async transaction throws, notifyError is called synchronously on
            // the calling thread.
            callback.notifyError();
        }
    }
}
