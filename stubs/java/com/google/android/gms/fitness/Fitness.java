// Stand-in for Google Fit's Fitness entry point: the History API, answered from InMemoryHistory.
package com.google.android.gms.fitness;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Google Fit APIs. A read succeeds only through a client that is connected with HISTORY_API;
 * otherwise its status is SIGN_IN_REQUIRED.
 */
public final class Fitness {

    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

    public static final HistoryApi HistoryApi = new HistoryApi() {
        @Override
        public PendingResult<DataReadResult> readData(final GoogleApiClient client, final DataReadRequest request) {
            return new PendingResult<DataReadResult>() {
                @Override
                public DataReadResult await(long time, TimeUnit unit) {
                    if (!client.hasConnectedApi(HISTORY_API)) {
                        return new DataReadResult(new Status(ConnectionResult.SIGN_IN_REQUIRED,
                                "The client is not connected to the History API"),
                                Collections.<Bucket>emptyList());
                    }
                    return new DataReadResult(Status.RESULT_SUCCESS, InMemoryHistory.read(request));
                }
            };
        }
    };

    private Fitness() {
    }
}
