// Stand-in for the Facebook SDK's CallbackManager: routes activity results to the Facebook
// callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * The activity passes every onActivityResult here; results of Facebook requests reach their
 * callbacks.
 */
public interface CallbackManager {

    /**
     * Returns true when the result belonged to a registered Facebook request.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Creates callback managers.
     */
    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
