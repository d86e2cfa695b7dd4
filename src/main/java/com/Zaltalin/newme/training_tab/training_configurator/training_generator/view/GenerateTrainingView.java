/*
 * Contract a presenter drives during training generation: loading state, a tip with an image, and
 * moves to error, main or suggestion screens.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator.view;

public interface GenerateTrainingView {
  void startLoading();

  void stopLoading();

  void navigateToSubscriptionError(String error);

  void navigateToGenerationError();

  void navigateToMain();

  void navigateToTrainingSuggestions();

  void setTip(String tip, String imageUrl);
}
