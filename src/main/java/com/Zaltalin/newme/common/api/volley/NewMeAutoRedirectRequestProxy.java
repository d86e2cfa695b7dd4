/*
 * Turns one server error into a forced logout and passes every other outcome on unchanged. The
 * proxy hands a NewMeAutoRedirectWrapper to VolleyRequest, so each Volley error reaches the
 * wrapper before the caller's callback. The wrapper reads the error body, and when the first error
 * code equals ErrorsDto.DIFFERENT_HARDWARE_ID_CODE it clears the session and opens
 * ClosedSessionActivity. Successful responses use the inherited parsing.
 */
package com.Zaltalin.newme.common.api.volley;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.server.ErrorsDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.user_account.login.view.ClosedSessionActivity;
import com.Zaltalin.newme.user_config.options_list.model.LogoutTask;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;

/**
 * Implementation of a {@link GsonVolleyRequestProxy} that closes the session and opens
 * {@link ClosedSessionActivity} when the server answers with error code 2100.
 */
public class NewMeAutoRedirectRequestProxy<T> extends GsonVolleyRequestProxy<T> {

  public NewMeAutoRedirectRequestProxy(Class<T> classOfT,
                                       GsonVolleyRequestProxy.IGsonRequestCallback<T> callback,
                                       int timeoutMillis) {
    // A new wrapper is built for each proxy, since RequestCallbackWrapper is meant to serve a
    // single request.
    super(classOfT,
          new VolleyRequest(new NewMeAutoRedirectWrapper<>(classOfT, callback), timeoutMillis));
  }


  /**
   * This class catches the error code 2100, cleans the session and opens
   * {@link ClosedSessionActivity}; any other error is passed on to the callback.
   */
  public static class NewMeAutoRedirectWrapper<T> extends RequestCallbackWrapper<T> {

    public NewMeAutoRedirectWrapper(Class<T> classOfT,
                                    GsonVolleyRequestProxy.IGsonRequestCallback<T> callback) {
      super(classOfT, callback);
    }


    @Override
    public void onRequestError(@Nullable VolleyError error, String requestTag) {
      try {
        // Errors with no network response, such as timeouts, skip the check and go straight to the
        // caller.
        if (error != null && error.networkResponse != null) {
          // Gson throws on a body that is not valid JSON, and the catch below handles that.
          final ErrorsDto errors =
                  new GsonBuilder().create().fromJson(new String(error.networkResponse.data,
                                                                 "UTF-8"),
                                                      ErrorsDto.class);

          if (!errors.getErrors()
                     .isEmpty()) {
            // Only the first error in the list decides the redirect.
            if (errors.getErrors()
                      .get(0)
                      .getCode() == ErrorsDto.DIFFERENT_HARDWARE_ID_CODE) {
              final UserPersistence.PropertiesPersistence properties = NewMeInjector.provideUserPersistence()
                                                                                    .getProperties();

              // The email is empty when a Facebook access token is stored, and the stored email
              // otherwise.
              final String email =
                      !TextUtils.isEmpty(properties.getFacebookAccessToken()) ? ""
                                                                              : properties.getEmail();

              LogoutTask.cleanAfterLogout(false);

              ClosedSessionActivity.start(NewMeApp.CONTEXT, email);
              // Returning here means the caller's callback never hears of this error.
              return;
            }
          }
        }

        super.onRequestError(error, requestTag);
      } catch (Exception e) {
        // Any failure while reading the body falls back to normal delivery of the original
        // VolleyError.
        e.printStackTrace();
        super.onRequestError(error, requestTag);
      }
    }
  }
}
