// Stand-in for the Facebook SDK's LoginManager. Facebook's app and login screen do not exist
// here: a login is cancelled unless a test has called setSignedInAccountForTests, in which case
// it succeeds with that account. The outcome comes back as an activity result, as the real login
// activity's does, and the CallbackManager the activity feeds passes it to the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Logs the user in and out of Facebook.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The account the Facebook login screen would sign into; null means the user cancels. */
    private static volatile AccessToken signedInAccount;

    /** The account a login in progress has given, until its result is handled. */
    private AccessToken pendingLogin;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the Facebook account that logins sign into from now on, with its user id,
     * access token and Graph profile (what GraphRequest.newMeRequest answers).
     */
    public static void setSignedInAccountForTests(String userId, String token, JSONObject profile) {
        signedInAccount = new AccessToken(token, userId, profile);
    }

    /**
     * For tests only: no account again, so logins are cancelled.
     */
    public static void clearSignedInAccountForTests() {
        signedInAccount = null;
    }

    /** The stand-in keeps no Facebook session between logins, so there is nothing to clear. */
    public void logOut() {
    }

    /**
     * Stands for the Facebook login screen: the activity's onActivityResult gets the login
     * request code, with RESULT_OK when an account is set, otherwise RESULT_CANCELED. It is posted
     * to the main thread, so a callback registered right after this call receives it.
     */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        // The permissions are ignored and no Facebook screen opens.
        synchronized (this) {
            pendingLogin = signedInAccount;
        }
        final int resultCode = pendingLogin != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverActivityResult(activity, CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode);
            }
        });
    }

    /**
     * A CallbackManager not made by the factory fails this cast with ClassCastException, where the
     * SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        AccessToken accessToken;
                        synchronized (LoginManager.this) {
                            accessToken = pendingLogin;
                            pendingLogin = null;
                        }
                        // This never calls onError and, unlike the SDK, does not make the token
                        // current on success.
                        if (resultCode == Activity.RESULT_OK && accessToken != null) {
                            callback.onSuccess(new LoginResult(accessToken));
                        } else {
                            callback.onCancel();
                        }
                        return true;
                    }
                });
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
