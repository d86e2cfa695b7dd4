/*
 * Drives a request loop for coarse location access from either an Activity or a Fragment,
 * reporting through the two ICallback methods. askPermissions checks the grant, shows an
 * explanation dialog when the system asks for a rationale, or issues the system request.
 * onRequestPermissionsResult, which the host must forward, counts denials and calls askPermissions
 * again. The loop repeats until the permission is granted, the user declines the dialog, or
 * denials pile up.
 */
package com.Zaltalin.Common.Devices.TGBand.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.Zaltalin.newme.R;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * This helper asks for all the permissions we need in order to sync with the band
 * By now:
 * - Coarse location
 */
public class TGBandPermissionsHelper
{
    /**
     * Compared with a strict greater-than, so the helper gives up on the eleventh denial: after
     * ten denied results it still re-requests, and after eleven it reports
     * permissionsDeniedTGBand.
     */
    private static final int PERMISSIONS_INSIST_THRESHOLD = 10;
    /**
     * Tags this helper's requests so onRequestPermissionsResult can ignore results that belong to
     * other requests of the same host.
     */
    private static final short PERMISSIONS_REQUEST_CODE = 23186;

    public interface ICallback
    {
        void permissionsGrantedTGBand();
        void permissionsDeniedTGBand();
    }

    /**
     * Never reset, so denials accumulate over the helper's whole lifetime, including across
     * separate askPermissions rounds.
     */
    private int deniedPermissionsCounter = 0;
    private ICallback callback;
    private final Activity activity;
    private final Fragment fragment;

    // region /* INIT */
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public TGBandPermissionsHelper(@NonNull ICallback callback, @NonNull Activity activity)
    {
        this.callback = callback;
        this.activity = activity;
        fragment = null;
    }

    public TGBandPermissionsHelper(@NonNull ICallback callback, @NonNull Fragment fragment)
    {
        this.callback = callback;
        this.fragment = fragment;
        activity = null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // endregion

    // region /* PERMISSION ENGINE */
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // Call this method every time the permissions you need must be checked.
    // It is called again after onRequestPermissionsResult().
    public void askPermissions()
    {
        if(deniedPermissionsCounter > PERMISSIONS_INSIST_THRESHOLD)
        {
            // Give up. Enough of bugging the user.
            callback.permissionsDeniedTGBand();
            return;
        }

        List<String> permissions = new ArrayList<>();
        if(!hasPermission(ACCESS_COARSE_LOCATION))
        {
            // When a rationale is due, the dialog replaces the system request and askPermissions
            // stops here; the dialog's buttons continue the flow.
            if(shouldExplainPermission(ACCESS_COARSE_LOCATION))
            {
                explainLocationPermission();
                return;
            }

            permissions.add(ACCESS_COARSE_LOCATION);
        }
        // Only one permission is checked, so the list is either empty or holds coarse location
        // alone.
        if(permissions.isEmpty()) // All permissions granted
        {
            callback.permissionsGrantedTGBand();
        }
        else
        {
            requestPermissions(permissions.toArray(new String[0]));
        }
    }

    private void requestPermissions(@NonNull String[] permissions)
    {
        if(fragment != null)
        {
            fragment.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }
        else
        {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        if(requestCode != PERMISSIONS_REQUEST_CODE)
        {
            return;
        }
        // Each non-granted entry adds one. An empty grantResults adds nothing and simply triggers
        // another round through askPermissions.
        for(int permissionResult : grantResults)
        {
            if(permissionResult != PackageManager.PERMISSION_GRANTED)
            {
                ++deniedPermissionsCounter;
            }
        }
        // Re-entering askPermissions reports granted if the user allowed it, or asks again,
        // possibly through the rationale dialog.
        askPermissions();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // endregion

    // region /* HELPERS */
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean hasPermission(String permission)
    {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldExplainPermission(String permission)
    {
        if(fragment != null)
        {
            return fragment.shouldShowRequestPermissionRationale(permission);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private void explainLocationPermission()
    {
        String tgbandLabel = getContext().getString(R.string.tgband_label);
        explainPermission(R.string.txt_ask_permission_location_title, getContext().getString(R.string.txt_ask_permission_location_msg, tgbandLabel), ACCESS_COARSE_LOCATION);
    }

    private void explainPermission(@StringRes int titleRes, String message, final String permission)
    {
        new AlertDialog.Builder(getContext())
        .setTitle(titleRes)
        .setMessage(message)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Show system request

                dialog.dismiss();

                // Requests only this permission; its result comes back through
                // onRequestPermissionsResult like any other request.
                requestPermissions(new String[]{permission});
            }
        })
        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Consider it denied

                dialog.dismiss();

                // Declining the explanation ends the flow at once without touching
                // deniedPermissionsCounter.
                callback.permissionsDeniedTGBand();
            }
        })
        .show();
    }

    private Context getContext()
    {
        if(fragment != null)
        {
            // For a fragment the context is its host activity, which is null while the fragment is
            // detached, so the fragment must be attached when the helper checks permissions or
            // shows the dialog.
            return fragment.getActivity();
        }
        return activity;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // endregion
}
