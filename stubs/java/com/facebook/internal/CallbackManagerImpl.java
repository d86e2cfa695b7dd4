// Stand-in for the Facebook SDK's CallbackManagerImpl: a map from request code to the callback
// that handles that request's activity result.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The CallbackManager made by CallbackManager.Factory.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /** Request code of the login activity. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    /**
     * Handles the activity result of one request code.
     */
    public interface Callback {

        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
