/*
 * Connects the generation screen to the interactors. Each resume starts a fresh load with a new
 * listener, the listener forwards results to the view, and destroy drops both the interactor and
 * the view. Every callback checks that its listener was not stopped and that the view is still
 * set, so results from a replaced load or from after destroy are dropped.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator.presenter;

import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycle;
import com.Zaltalin.newme.training_tab.common.model.TrainingLifeCycleInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.model.GenerateTrainingInteractor;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.view.GenerateTrainingView;

public class GenerateTrainingPresenterImpl implements IGenerateTrainingPresenter {

    private GenerateTrainingView view;
    private GenerateTrainingInteractor generateTrainingInteractor;
    private final TrainingLifeCycleInteractor lifeCycleInteractor;
    /**
     * Listener of the current load only; it is replaced on every resume.
     */
    private LoadListenerImpl listener;

    public GenerateTrainingPresenterImpl(GenerateTrainingView view, GenerateTrainingInteractor generateTrainingInteractor, TrainingLifeCycleInteractor lifeCycleInteractor) {
        this.view = view;
        this.generateTrainingInteractor = generateTrainingInteractor;
        this.lifeCycleInteractor = lifeCycleInteractor;
    }

    @Override
    public void resume() {
        if (view != null && generateTrainingInteractor != null) {
            if (listener != null) {
                // Stopping the previous listener means a load started on an earlier resume can no
                // longer show its tip or navigate, even if its callbacks arrive later.
                listener.stop();
            }
            listener = new LoadListenerImpl();
            view.startLoading();
            generateTrainingInteractor.loadSuggestions(listener);
        }
    }

    @Override
    public void destroy() {
        if (generateTrainingInteractor != null) {
            generateTrainingInteractor.destroy();
            generateTrainingInteractor = null;
        }
        view = null;
    }

    @Override
    public void onBackClick() {
        if (view != null && generateTrainingInteractor != null) {
            // The life cycle is cleared before leaving. After destroy has run, the null checks
            // above make back do nothing.
            lifeCycleInteractor.clear();
            view.navigateToMain();
        }
    }

    private class LoadListenerImpl implements GenerateTrainingInteractor.LoadListener {

        private boolean stopped = false;

        private void stop() {
            this.stopped = true;
        }

        @Override
        public void onTip(String tip, String imageUrl) {
            if (!stopped && view != null) {
                view.setTip(tip, imageUrl);
            }
        }

        @Override
        public void onLoadFinish() {
            if (!stopped && view != null) {
                // The state is saved before navigation, so it already reads as preparing a
                // training when the suggestions screen opens.
                lifeCycleInteractor.saveLastState(TrainingLifeCycle.State.PREPARING_TRAINING);
                view.navigateToTrainingSuggestions();
            }
        }

        @Override
        public void onSubscriptionError(String message) {
            if (!stopped && view != null) {
                view.navigateToSubscriptionError(message);
            }
        }

        @Override
        public void onError() {
            if (!stopped && view != null) {
                view.navigateToGenerationError();
            }
        }
    }
}
