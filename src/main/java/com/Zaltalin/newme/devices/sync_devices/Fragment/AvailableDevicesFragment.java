/*
 * Shows two selectable cards, one for Google Fit and one for a band, and hands each tap to an
 * IAvailableDevicesPresenter. The fragment reads a register-process flag from its arguments and
 * passes it to the presenter when the view is created. The view methods setCardViewSelected,
 * navigateToSyncGoogleFit and navigateToSyncTGBand update the cards' selected state and open
 * ConfirmSyncActivity with the matching DevicesOrigin value and the flag. onViewCreated must run
 * before any tap, since it creates the presenter that onClick uses.
 */
package com.Zaltalin.newme.devices.sync_devices.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.devices.sync_devices.Activity.ConfirmSyncActivity;
import com.Zaltalin.newme.devices.sync_devices.Data.DevicesOrigin;
import com.Zaltalin.newme.devices.sync_devices.Presenter.AvailableDevicesPresenterImpl;
import com.Zaltalin.newme.devices.sync_devices.Presenter.IAvailableDevicesPresenter;
import com.Zaltalin.newme.devices.sync_devices.View.IAvailableDevicesFragment;

public class AvailableDevicesFragment extends NewMeBaseFragment implements IAvailableDevicesFragment, View.OnClickListener {

    /**
     * Argument key for the register-process flag; newInstance writes it and
     * readRegisterProcessFromArgs reads it.
     */
    private static final String REGISTER_PROCESS_FLAG = "register_process";

    private IAvailableDevicesPresenter presenter;

    @BindView(R.id.cv_newme_google_fit)
    CardView cv_newme_google_fit;

    @BindView(R.id.tv_newme_google_fit)
    TextView tv_newme_google_fit;

    @BindView(R.id.cv_newme_band)
    CardView cv_newme_band;

    @BindView(R.id.tv_newme_band)
    TextView tv_newme_band;

    /**
     * Use this factory, since the flag travels in the argument bundle and is read again whenever
     * initializePresenter runs.
     */
    public static AvailableDevicesFragment newInstance(boolean registerProcess) {
        AvailableDevicesFragment fragment = new AvailableDevicesFragment();
        Bundle args = new Bundle();
        args.putBoolean(REGISTER_PROCESS_FLAG, registerProcess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_available_devices;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base class has set up the view, because setupClickListeners() uses the bound card
        // views.
        initializePresenter();

        setupClickListeners();
    }

    @Override
    public void initializePresenter() {
        presenter = new AvailableDevicesPresenterImpl(this);
        // The presenter receives the flag from the arguments right after it is created, once per
        // view creation.
        presenter.onResume(readRegisterProcessFromArgs(getArguments()));
    }

    private boolean readRegisterProcessFromArgs(Bundle bundle) {
        // Missing arguments and a missing key both yield false.
        if (bundle != null && bundle.containsKey(REGISTER_PROCESS_FLAG))
            return bundle.getBoolean(REGISTER_PROCESS_FLAG, false);
        else
            return false;
    }

    @Override
    public void setupClickListeners() {
        cv_newme_google_fit.setOnClickListener(this);
        cv_newme_band.setOnClickListener(this);
    }

    @Override
    public void setCardViewSelected(int id, View v) {
        // Any id other than the Google Fit card selects the band card.
        if (id == R.id.cv_newme_google_fit) {
            cv_newme_google_fit.setSelected(true);
            cv_newme_band.setSelected(false);
        } else {
            cv_newme_band.setSelected(true);
            cv_newme_google_fit.setSelected(false);
        }
    }

    @Override
    public void navigateToSyncGoogleFit(boolean registerProcess) {
        try {
            // Clears the card's selected state before the activity starts, so the card is not
            // still highlighted on return.
            cv_newme_google_fit.setSelected(false);
            ConfirmSyncActivity.start(getActivity(), DevicesOrigin.ORIGIN_GOOGLE_FIT, registerProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToSyncTGBand(boolean registerProcess) {
        try {
            cv_newme_band.setSelected(false);
            ConfirmSyncActivity.start(getActivity(), DevicesOrigin.ORIGIN_BAND, registerProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Passes both the id and the view, so the presenter can tell which card was tapped.
        presenter.onClickListener(v.getId(), v);
    }
}
