/*
 * Logs the user out in the background. doInBackground posts the logout request for the stored
 * user, then clears local persistence and the request cache, and onPostExecute reports the outcome
 * to the callback on the main thread. If sending the request throws, the local clean-up is skipped
 * and the callback gets onLogoutError. sendLogout and cleanAfterLogout are public static and can
 * also be called on their own.
 */
package com.Zaltalin.newme.user_config.options_list.model;

import android.os.AsyncTask;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.api.NewMeAPI;
import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.api.volley.Headers.NewMeHeaders;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.repository.persistence.AppConfigPersistence;
import com.Zaltalin.newme.common.repository.persistence.NewMePersistence;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;

public class LogoutTask extends AsyncTask<Void, Void, Void> {

  private static final int REQUEST_TIMEOUT_MILLIS = 5000;

  private final boolean cleanAppInfo;
  /**
   * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
   * visible to the main thread, so no extra synchronization is used.
   */
  private boolean success;
  private LogoutCallback callback;

  public LogoutTask(boolean cleanAppInfo, LogoutCallback callback) {
    this.cleanAppInfo = cleanAppInfo;
    this.callback = callback;
  }

  @Override
  protected Void doInBackground(Void... voids) {
    try {
      sendLogout();
      // Runs only after sendLogout returns without throwing, so a failed server logout leaves
      // local data in place and reports an error.
      cleanAfterLogout(cleanAppInfo);

      // RESET USER DATA for analytics
      Crashlytics.setUserIdentifier("");
      Crashlytics.setUserEmail("");

      success = true;
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    // With no callback, the result is discarded.
    if (callback != null) {
      if (success) {
        callback.onLogoutFinish();
      } else {
        callback.onLogoutError();
      }
    }
  }

  public static void sendLogout() throws Exception {
    // Prepare request
    UserDto requestDto = NewMeInjector.provideUserServerToDomainMapper()
        .reverse(NewMeInjector.provideUserPersistence().getUser());

    String endpoint =
        NewMeApp.CONTEXT.getString(R.string.url_newme_base)
            + NewMeApp.CONTEXT.getString(R.string.url_newme_logout_post);
    // The joined URL is a format pattern, and the stored user's id is substituted into it.
    endpoint = String.format(Locale.getDefault(), endpoint, requestDto.getBasic().getId());

    GsonVolleyRequestProxy<Void> reqProxy = new GsonVolleyRequestProxy<>(Void.class,
        REQUEST_TIMEOUT_MILLIS);
    reqProxy.postSync(endpoint, NewMeAPI.prepareParams(requestDto.getDevice()),
        new NewMeHeaders(requestDto.getJwt()), false, "LogoutTask");
  }

  public static void cleanAfterLogout(boolean cleanAppInfo) {
    for (NewMePersistence persistence : NewMeInjector.provideAllPersistences(NewMeApp.CONTEXT)) {
      try {
        if (!cleanAppInfo && persistence instanceof AppConfigPersistence) {
          // App config is kept unless cleanAppInfo is set.
        } else {
          // Each store is cleared in its own try, so one store that fails does not stop the rest,
          // and the loop never throws.
          persistence.clear();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      // Cached responses are dropped too, after the stores, in a separate try so a failure here is
      // only logged.
      NewMeApp.INSTANCE.getRequestQueue().getCache().clear();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface LogoutCallback {
    void onLogoutFinish();

    void onLogoutError();
  }
}
