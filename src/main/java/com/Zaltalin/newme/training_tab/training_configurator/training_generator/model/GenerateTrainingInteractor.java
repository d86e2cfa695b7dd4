/*
 * Contract for loading a generated training: loadSuggestions reports progress and outcome to a
 * LoadListener, and destroy ends the work.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator.model;

public interface GenerateTrainingInteractor {

    void destroy();

    void loadSuggestions(LoadListener listener);


    interface LoadListener {
        void onTip(String tip, String imageUrl);

        void onLoadFinish();

        void onSubscriptionError(String message);

        void onError();
    }
}
