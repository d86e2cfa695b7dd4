/*
 * Calls the generation screen makes into its presenter at lifecycle events.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator.presenter;

public interface IGenerateTrainingPresenter {

    void resume();

    void destroy();

    void onBackClick();
}
