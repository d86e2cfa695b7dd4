/*
 * Screen shown while a training is generated. onCreate loads the scale animation and builds the
 * presenter with the generation and life-cycle interactors, and each onResume asks the presenter
 * to start a load. The presenter then drives the screen through the view methods below: it pulses
 * the loading circle, shows a tip with its background image, and leaves for the main screen or one
 * of two error screens. The presenter must exist before onResume runs, and creating it in onCreate
 * ensures this.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_generator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.presenter.GenerateTrainingPresenterImpl;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.presenter.IGenerateTrainingPresenter;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.view.GenerateTrainingView;

public class GenerateTrainingActivity extends NewMeBaseActivity implements GenerateTrainingView {

    /**
     * Assigned by GenerateTrainingActivity_ViewBinding, which writes these fields directly, so
     * they must stay non-private.
     */
    @BindView(R.id.iv_newme_generate_training_background) ImageView iv_newme_generate_training_background;
    @BindView(R.id.tv_newme_generate_training_info_message) AppCompatTextView tv_newme_generate_training_info_message;
    @BindView(R.id.view_newme_generate_training_loading_circle) View loadingView;

    private IGenerateTrainingPresenter presenter;
    private Animation scaleAnimation;

    public static void start(Context context) {
        Intent intent = new Intent(context, GenerateTrainingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.newme_scale);
        // Created once per activity instance; resume may run on it many times, and each run starts
        // a fresh load.
        presenter = new GenerateTrainingPresenterImpl(
                this,
                NewMeInjector.provideGenerateTrainingInteractor(this),
                NewMeInjector.provideTrainingLifeCycleInteractor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Destroying the presenter first stops the interactor and drops its view reference, so
        // callbacks that arrive later are ignored instead of reaching a dying activity.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. The presenter clears the training life cycle and then calls
        // navigateToMain, which finishes this screen.
        presenter.onBackClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_generate_training;
    }

    @Override
    public void startLoading() {
        // The only loading indicator is the scale animation on this circle, and stopLoading clears
        // it again.
        loadingView.startAnimation(scaleAnimation);
    }

    @Override
    public void stopLoading() {
        loadingView.clearAnimation();
    }

    @Override
    public void setTip(String tip, String urlImage) {
        tv_newme_generate_training_info_message.setText(tip);
        NewMeImageFunctions.loadImageURL(urlImage, iv_newme_generate_training_background, R.drawable.newme_nothing);
    }

    @Override
    public void navigateToGenerationError() {
        GenerateTrainingErrorActivity.start(this);
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToSubscriptionError(String message) {
        SubscriptionErrorActivity.start(this, message);
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToTrainingSuggestions() {
        // Unlike navigateToMain, this path does not call finish here.
        NewMeMainActivity.startNew(this);
    }

    @Override
    public void navigateToMain() {
        NewMeMainActivity.startNew(this);
        finish();
    }
}
