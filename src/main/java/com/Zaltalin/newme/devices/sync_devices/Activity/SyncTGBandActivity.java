/*
 * Shows a waiting screen while a presenter drives the TG band sync. The screen has a locked,
 * self-advancing slider with cross-fading background layers and a pulsing loading circle. onCreate
 * passes the intent's register flag to the presenter, and the lifecycle callbacks forward to it.
 * The presenter calls back through ISyncTGBand to start or stop the animations, to open the
 * Bluetooth or location settings, or to replace this screen with a failure or devices screen.
 * Settings results come back through onActivityResult, keyed by the two request codes.
 * resumeAnimations, pauseAnimations and SlidePageTask share handler, slideTask and currentPage,
 * all on the main thread.
 */
package com.Zaltalin.newme.devices.sync_devices.Activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.LockableIndicator;
import com.Zaltalin.newme.common.view.LockableViewPager;
import com.Zaltalin.newme.common.view.NewMeBaseActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.devices.sync_devices.Adapter.SliderSyncDevicesAdapter;
import com.Zaltalin.newme.devices.sync_devices.Presenter.ISyncTGBandPresenter;
import com.Zaltalin.newme.devices.sync_devices.Presenter.SyncTGBandPresenterImpl;
import com.Zaltalin.newme.devices.sync_devices.View.ISyncTGBand;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.main.view.NewMeMainView;

import java.lang.reflect.Field;

public class SyncTGBandActivity extends NewMeBaseActivity implements ISyncTGBand {

    /**
     * Every page scroll uses this duration, whatever duration ViewPager asks for, because
     * FixedSpeedScroller substitutes it.
     */
    private static final int SCROLL_DURATION_MILLIS = 2000;
    /**
     * This is the delay between automatic page advances, and also the delay before the first
     * advance.
     */
    private static final long SLIDE_DURATION_MILLIS = 4 * 1000;
    /**
     * Both request codes are matched in onActivityResult to tell the Bluetooth result from the
     * location result.
     */
    private static final short ENABLE_BT_REQUEST_CODE = 4116;
    private static final short LOCATION_REQUEST_CODE = 3626;
    private static final String REGISTER_PROCESS_FLAG = "register_process";

    @BindView(R.id.lockable_view_pager)
    LockableViewPager lockable_view_pager;

    @BindView(R.id.lockable_indicator)
    LockableIndicator lockable_indicator;

    @BindView(R.id.view_loading_circle)
    View view_loading_circle;

    private Animation scaleAnimation;
    private Handler handler;
    /**
     * Index of the page the slider is showing. It wraps to 0 after the last adapter page.
     */
    private int currentPage = 0;
    /**
     * Non-null only while an automatic advance is scheduled. SlidePageTask checks it to decide
     * whether to keep rescheduling itself.
     */
    private SlidePageTask slideTask = null;

    private ISyncTGBandPresenter presenter;

    // --------------------------------------------------------------------------------------------- METHODS
    public static void start(final Context context, final boolean registerProcess) {
        // Any failure to build or start the intent is printed and swallowed, so the caller gets no
        // signal.
        try {
            Intent intent = new Intent(context, SyncTGBandActivity.class);
            intent.putExtra(REGISTER_PROCESS_FLAG, registerProcess);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler and animation that resumeAnimations and pauseAnimations use are created
        // here, before the presenter exists and can call them.
        setupView();

        presenter = new SyncTGBandPresenterImpl(this, NewMeInjector.provideSyncTGBandInteractor(),
                NewMeInjector.provideDevicesPersistence());
        presenter.onCreate(readRegisterFlagFromIntent(getIntent()));
    }

    private boolean readRegisterFlagFromIntent(Intent intent) {
        // A missing intent or a missing extra both give false.
        return intent != null && intent.getBooleanExtra(REGISTER_PROCESS_FLAG, false);
    }

    private void setupView() {
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.newme_scale);
        handler = new Handler();
        initViewPager();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    public void initViewPager() {

        lockable_view_pager.lock();
        lockable_view_pager.setAdapter(new SliderSyncDevicesAdapter(getSupportFragmentManager()));

        lockable_indicator.setViewPager(lockable_view_pager);
        lockable_indicator.lock();

        // The pager background must be a LayerDrawable with at least three layers, or the cast or
        // getDrawable calls throw. Layers 0 and 1 start transparent and layer 2 starts opaque.
        final LayerDrawable background = (LayerDrawable) lockable_view_pager.getBackground();

        background.getDrawable(0).setAlpha(0);
        background.getDrawable(1).setAlpha(0);
        background.getDrawable(2).setAlpha(255);

        lockable_view_pager.setPageTransformer(true, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(@NonNull View view, float position) {

                try {
                    // Each page view's tag holds the index of its background layer. A missing or
                    // non-integer tag throws, the exception is caught, and that layer is left
                    // unchanged.
                    int position_background = (int) view.getTag();

                    Drawable layer_background = background.getDrawable(position_background);

                    // Alpha fades linearly with the page's offset from the center. At position
                    // -0.5, 255 - 127.5 = 127.5, which truncates to 127. At 0.25 it gives 191.
                    // Pages one full width away or more become invisible.
                    if (position <= -1.0F || position >= 1.0F) {
                        layer_background.setAlpha(0);
                    } else if (position == 0.0F) {
                        layer_background.setAlpha(255);
                    } else {
                        int alpha = (int) (255 - Math.abs(position * 255));
                        layer_background.setAlpha(alpha);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller that reuses
        // ViewPager's static sInterpolator, which stretches each page change to 2000 ms. If either
        // field is absent, the exception is printed and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(lockable_view_pager.getContext(),
                    (Interpolator) sInterpolator.get(null));
            mScroller.set(lockable_view_pager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location result passes no outcome, while the Bluetooth result passes whether the
        // user accepted (RESULT_OK). Other request codes are ignored, and super is not called.
        if (requestCode == LOCATION_REQUEST_CODE) {
            presenter.onLocationSettingsResult();
        } else if (requestCode == ENABLE_BT_REQUEST_CODE) {
            presenter.onBluetoothSettingsResult(resultCode == RESULT_OK);
        }
    }

    @Override
    public void resumeAnimations() {

        try {
            // Clearing any pending task first keeps repeated resumes from leaving two
            // SlidePageTask chains running.
            pauseAnimations();
            view_loading_circle.startAnimation(scaleAnimation);

            slideTask = new SlidePageTask();
            // A fresh task object is posted, so a chain from an earlier resume cannot match
            // slideTask's new value.
            handler.postDelayed(slideTask, SLIDE_DURATION_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAnimations() {

        try {
            view_loading_circle.clearAnimation();

            if (slideTask != null) {
                // removeCallbacks drops a pending run. Setting slideTask to null also stops a run
                // already in progress from posting again.
                handler.removeCallbacks(slideTask);
                slideTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToLocationError(boolean registerProcess) {
        // Each failure navigation opens a failure screen with the message, then finishes this
        // screen with the pop-up transition. registerProcess is passed on so a retry restarts sync
        // in the same mode.
        SyncTGBandFailureActivity.start(this, getString(R.string.newme_sync_enable_location_error), registerProcess);
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToBluetoothError(boolean registerProcess) {
        SyncTGBandFailureActivity.start(this, getString(R.string.newme_sync_enable_bluetooth_error), registerProcess);
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToNotRequiredPermissions() {
        // This goes to the generic failure screen, which receives no register flag.
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_sync_permissions_error));
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToLeBluetoothNotSupported() {
        NewMeGenericFailureActivity.start(this, getString(R.string.newme_sync_ble_error));
        finish();
        overridePendingTransitionEnterPopUp();

    }

    @Override
    public void navigateToBluetoothSettings() {
        // The system dialog to enable Bluetooth reports back to onActivityResult with
        // ENABLE_BT_REQUEST_CODE.
        Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBluetoothIntent, ENABLE_BT_REQUEST_CODE);
    }

    @Override
    public void navigateToLocationSettings() {
        // Returning from location settings reaches onActivityResult with LOCATION_REQUEST_CODE.
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, LOCATION_REQUEST_CODE);
    }

    @Override
    public void navigateToSyncError(boolean registerProcess) {
        SyncTGBandFailureActivity.start(this, getString(R.string.newme_sync_error_msg), registerProcess);
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToTGBandNotFound(boolean registerProcess) {
        SyncTGBandFailureActivity.start(this, getString(R.string.newme_sync_error_not_found), registerProcess);
        finish();
        overridePendingTransitionEnterPopUp();
    }

    @Override
    public void navigateToDevices() {
        // The main screen is opened on the devices tab, and this activity is not finished here.
        NewMeMainActivity.startNew(this, NewMeMainView.TAG_TAB_FRAGMENT_DEVICES);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_sync_tgband;
    }

    @Override
    protected boolean useColorStatusBar() {
        return false;
    }

    /**
     * Both startScroll overloads force SCROLL_DURATION_MILLIS, so programmatic setCurrentItem
     * calls animate at a fixed slow speed.
     */
    private static class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MILLIS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MILLIS);
        }
    }

    /**
     * Advances one page per run and reschedules itself. With 3 adapter pages, it moves 0→1→2 with
     * animation, then currentPage 3 ≥ 3 resets to 0 and jumps there without animation.
     */
    private class SlidePageTask implements Runnable {

        @Override
        public void run() {

            try {
                // A null slideTask means pauseAnimations ran after this run was posted, so the
                // chain stops.
                if (slideTask != null) {
                    currentPage++;

                    if (currentPage >= SliderSyncDevicesAdapter.PAGES) {
                        currentPage = 0;
                        lockable_view_pager.setCurrentItem(currentPage, false);

                    } else {
                        lockable_view_pager.setCurrentItem(currentPage);
                    }

                    // The field is posted rather than this, so the chain continues only with the
                    // task the activity currently tracks.
                    handler.postDelayed(SyncTGBandActivity.this.slideTask, SLIDE_DURATION_MILLIS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
