package com.Zaltalin.tgbandkit.dfu;

/**
 * Control handle returned by updateWithZip for pausing, resuming or aborting the upload started
 * there.
 */
public interface TGBandDfuController {

    /**
     * Indicates whether the service has been aborted or not.
     *
     * @return <code>true</code> if service has been aborted
     */
    public boolean isAborted();

    /**
     * Pause the current upload.
     */
    public void pause();

    /**
     * Returns <code>true</code> if the service has been paused.
     *
     * @return <code>true</code> if service has been paused, <code>false</code> if uploading.
     */
    public boolean isPaused();

    /**
     * Resumes the upload.
     */
    public void resume();

    /**
     * Stops service operation if there is one pending.
     */
    public void abort();
}
