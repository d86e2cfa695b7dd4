/*
 * Lets a caller block until an asynchronous band callback reports back. Subclasses set result and
 * success first and finished last. await polls finished and throws if success was never set. The
 * three atomic fields are the only state shared between the callback side and the waiting thread.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils.Callbacks;

import android.os.SystemClock;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

//********************************************************************************************************************************
//region CALLBACK
//********************************************************************************************************************************
public class SyncCallback<T>
{
    private static final long QUANTUM_MILLIS = 100;

    private final AtomicReference<T> result = new AtomicReference<>();
    private final AtomicBoolean success = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final long timeoutMillis;

    public SyncCallback(long timeoutMillis)
    {
        this.timeoutMillis = timeoutMillis;
    }

    public void await() throws Exception
    {
        long elapsedMillis = 0;
        while(!finished.get())
        {
            // Time is counted from sleeps, not the clock, and the check is strict. With
            // timeoutMillis 250 the loop sleeps at 0, 100 and 200, then throws at 300 if still
            // unfinished.
            if (elapsedMillis > timeoutMillis)
            {
                throw new TimeoutException();
            }
            SystemClock.sleep(QUANTUM_MILLIS);
            elapsedMillis += QUANTUM_MILLIS;
        }
        if (!success.get())
        {
            // A finished call without success, such as any onError, ends here with no message or
            // cause.
            throw new Exception();
        }
    }

    // Setters
    protected void setSuccess(boolean success)
    {
        this.success.set(success);
    }

    protected void setFinished(boolean finished)
    {
        this.finished.set(finished);
    }

    protected void setResult(T result)
    {
        this.result.set(result);
    }

    // Getters
    public T getResult()
    {
        return result.get();
    }
}
//********************************************************************************************************************************
//endregion
//********************************************************************************************************************************
