// Stand-in for Google Play services' GoogleSignIn (sign-in and Google Fit permissions). There is
// no Google account or consent screen here: no account is signed in and no access is granted
// until a test calls grantAccessForTests; requestPermissions never grants anything itself.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.FitnessOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Entry point of Google sign-in: the last signed-in account and its Google Fit permissions.
 */
public final class GoogleSignIn {

    private static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The context is ignored and nothing is read from storage, unlike Play services, so the
        // account lasts only as long as the process.
        return signedInAccount;
    }

    /**
     * True when the account has granted every scope the options imply.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.getGrantedScopes().containsAll(options.getImpliedScopes());
    }

    /**
     * Stands for Google's consent screen, which cannot be shown here, so nothing new is granted.
     * The activity's onActivityResult then gets requestCode with RESULT_OK if the account already
     * holds the permissions, otherwise RESULT_CANCELED, posted to the main thread as a real
     * result would be.
     */
    public static void requestPermissions(final Activity activity, final int requestCode,
                                          GoogleSignInAccount account, FitnessOptions options) {
        final int resultCode = hasPermissions(account, options) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverActivityResult(activity, requestCode, resultCode);
            }
        });
    }

    /**
     * For tests only: signs in an account with the given email that has granted read access to
     * all Google Fit data (activity, body, location and nutrition).
     */
    public static void grantAccessForTests(String email) {
        signedInAccount = new GoogleSignInAccount(email, new HashSet<>(Arrays.asList(
                new Scope(Scopes.FITNESS_ACTIVITY_READ),
                new Scope(Scopes.FITNESS_BODY_READ),
                new Scope(Scopes.FITNESS_LOCATION_READ),
                new Scope(Scopes.FITNESS_NUTRITION_READ))));
    }

    /**
     * For tests only: signs the account out, so no access is granted again.
     */
    public static void revokeAccessForTests() {
        signedInAccount = null;
    }

    /**
     * Calls the activity's (protected) onActivityResult, as the framework does for a result.
     */
    private static void deliverActivityResult(Activity activity, int requestCode, int resultCode) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
