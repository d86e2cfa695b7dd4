// Stand-in for Google Play services' PendingResult: a call whose result is fetched with await.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * A pending call; await runs it on the calling thread and returns its result.
 */
public interface PendingResult<R extends Result> {

    R await(long time, TimeUnit unit);
}
