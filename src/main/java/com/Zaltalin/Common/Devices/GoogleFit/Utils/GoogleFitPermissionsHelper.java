/*
 * Asks the user for the runtime permissions that SyncGoogleFitService checks before connecting:
 * fine location always, and body sensors on API 20 and above. It works through either an Activity
 * or a support Fragment. The host must forward its permission results to
 * onRequestPermissionsResult, which counts denials and calls askPermissions again. The outcome
 * reaches the host only through ICallback: granted once nothing is missing, denied when the user
 * declines an explanation dialog or when more than PERMISSIONS_INSIST_THRESHOLD denials have been
 * counted.
 */
package com.Zaltalin.Common.Devices.GoogleFit.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.Zaltalin.newme.R;

import java.util.ArrayList;
import java.util.List;

public class GoogleFitPermissionsHelper {

    /**
     * askPermissions gives up once the counter exceeds this, that is, at the 11th counted denial.
     * Each refused permission in a result counts separately.
     */
    private static final int PERMISSIONS_INSIST_THRESHOLD = 10;
    /**
     * One code serves both activity and fragment requests, and onRequestPermissionsResult uses it
     * to filter results.
     */
    private static final short PERMISSIONS_REQUEST_CODE = 29786;

    private ICallback callback;
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Never reset, so denials add up over this helper's whole life.
     */
    private int deniedPermissionsCounter = 0;

    public GoogleFitPermissionsHelper(@NonNull ICallback callback, @NonNull Activity activity) {
        this.callback = callback;
        this.activity = activity;
        this.fragment = null;
    }

    public GoogleFitPermissionsHelper(@NonNull ICallback callback, @NonNull Fragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
        this.activity = null;
    }

    public void askPermissions() {

        if (deniedPermissionsCounter > PERMISSIONS_INSIST_THRESHOLD) {
            callback.permissionsDeniedGoogleFit();
            return;
        }

        List<String> permissions = new ArrayList<>();
        // When a rationale should be shown, the dialog replaces the request and this call returns.
        // The sensors permission is then left for a later askPermissions call.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (shouldExplainPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                explainLocationPermission();
                return;
            } else {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        if (Build.VERSION.SDK_INT >= 20 && !hasPermission(Manifest.permission.BODY_SENSORS)) {
            if (shouldExplainPermission(Manifest.permission.BODY_SENSORS)) {
                explainSensorsPermission();
                return;
            } else {
                permissions.add(Manifest.permission.BODY_SENSORS);
            }
        }

        // The list is empty only when every needed permission is already held.
        if (permissions.isEmpty()) {
            callback.permissionsGrantedGoogleFit();
        } else {
            requestPermissions(permissions.toArray(new String[0]));
        }
    }

    private void requestPermissions(@NonNull String[] requestedPermissions) {
        if (fragment != null) {
            // Requesting through the fragment sends the result to the fragment's own
            // onRequestPermissionsResult.
            fragment.requestPermissions(requestedPermissions, PERMISSIONS_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, requestedPermissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }

        // An empty grantResults adds nothing, so askPermissions runs again with the counter
        // unchanged.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionsCounter++;
            }
        }

        // request again
        askPermissions();
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldExplainPermission(String permission) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        } else {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }

    private void explainLocationPermission() {
        explainPermission(R.string.txt_ask_permission_location_title,
                getContext().getString(R.string.txt_ask_permission_location_msg, "Google Fit"),
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void explainSensorsPermission() {
        explainPermission(R.string.txt_ask_permission_sensors_title,
                getContext().getString(R.string.txt_ask_permission_sensors_msg),
                Manifest.permission.BODY_SENSORS);
    }

    private void explainPermission(@StringRes int titleResId, String message, String permission) {
        new AlertDialog.Builder(getContext())
                .setTitle(titleResId)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Yes requests only the permission that was explained, and its result
                        // comes back through onRequestPermissionsResult.
                        requestPermissions(new String[]{permission});
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // No reports the denial at once, without changing the counter.
                        callback.permissionsDeniedGoogleFit();
                    }
                })
                .show();
    }

    private Context getContext() {
        if (fragment != null) {
            // Returns the fragment's host activity, which is null while the fragment is not
            // attached.
            return fragment.getActivity();
        }

        return activity;
    }

    public interface ICallback {

        void permissionsGrantedGoogleFit();

        void permissionsDeniedGoogleFit();
    }
}
