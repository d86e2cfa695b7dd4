/*
 * Contract for the progress screen's data source: synchronous reads from persistence and storage,
 * and an asynchronous load that reports back through a callback with either success or error.
 */
package com.Zaltalin.newme.progress_tab.model;

public interface ProgressInteractor {
    void destroy();


    UserData getUserDataFromPersistence();

    ProgressData getProgressDataFromStorage();


    void loadProgressData(LoadProgressDataCallback callback);

    interface LoadProgressDataCallback {
        void onLoadSuccess(ProgressData progressData);
        void onLoadError();
    }
}
