package com.Zaltalin.newme.common.api.volley;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.common.api.volley.Headers.IHeaders;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with the logic for making synchronous or/and asynchronous request using Volley library and
 * {@link RequestFuture RequestFuture}.
 * <p> This implementation will always return {@link org.json.JSONObject JSONObject}, <b>we will
 * always return an object and not an array</b>, in case of an array is returned the object will
 * have a key called {@link VolleyRequest#ROOT_ARRAY_PROXY_KEY}.
 */
public class VolleyRequest {
  /**
   * isResponseAnArray treats any response object holding this key as a wrapped top level array.
   */
  public static final String ROOT_ARRAY_PROXY_KEY = "[]";

  /**
   * 60000 ms. It is used both as the socket timeout and as the sync wait.
   */
  private static final int DEFAULT_TIMEOUT_MILLIS = (int) TimeUnit.MINUTES.toMillis(1);

  /**
   * Used when no callback is given, so deliverResponse and deliverError never need a null check.
   */
  private static final IRequestCallback NULL_CALLBACK = new IRequestCallback() {

    @Override
    public void onRequestSuccess(JSONObject response, String requestTag) {
    }

    @Override
    public void onRequestError(@Nullable VolleyError error, String requestTag) {
    }
  };


  private final IRequestCallback callback;
  private final int timeoutMillis;


  public VolleyRequest() {
    this(null, DEFAULT_TIMEOUT_MILLIS);
  }

  public VolleyRequest(IRequestCallback callback) {
    this(callback, DEFAULT_TIMEOUT_MILLIS);
  }

  public VolleyRequest(int timeoutMillis) {
    this(null, timeoutMillis);
  }

  public VolleyRequest(IRequestCallback callback, int timeoutMillis) {
    this.callback = callback == null ? NULL_CALLBACK : callback;
    this.timeoutMillis = timeoutMillis;
  }


  /**
   * @return The response object; a top level array is wrapped under
   * {@link #ROOT_ARRAY_PROXY_KEY}.
   *
   * @throws IllegalArgumentException If the response is null.
   * @throws TimeoutException If the server takes too long to send the data.
   * @throws Exception Any other exception.
   */
  @WorkerThread
  public JSONObject getSync(String url, IHeaders headers, boolean cacheable, String requestTag)
          throws Exception {
    return performRequestSync(Method.GET, url, null, headers, cacheable, requestTag);
  }

  @AnyThread
  public void getAsync(String url, IHeaders headers, boolean cacheable, String requestTag) {
    performRequestAsync(Method.GET, url, null, headers, cacheable, requestTag);
  }


  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   *
   * @return The response object; a top level array is wrapped under
   * {@link #ROOT_ARRAY_PROXY_KEY}.
   *
   * @throws IllegalArgumentException If the response is null.
   * @throws TimeoutException If the server takes too long to send the data.
   * @throws Exception Any other exception.
   */
  @WorkerThread
  public JSONObject postSync(String url, Object body, IHeaders headers, boolean cacheable,
          String requestTag)
          throws Exception {
    return performRequestSync(Method.POST, url, body, headers, cacheable, requestTag);
  }

  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   */
  @AnyThread
  public void postAsync(String url, Object body, IHeaders headers, boolean cacheable,
          String requestTag) {
    performRequestAsync(Method.POST, url, body, headers, cacheable, requestTag);
  }


  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   *
   * @return The response object; a top level array is wrapped under
   * {@link #ROOT_ARRAY_PROXY_KEY}.
   *
   * @throws IllegalArgumentException If the response is null.
   * @throws TimeoutException If the server takes too long to send the data.
   * @throws Exception Any other exception.
   */
  @WorkerThread
  public JSONObject putSync(String url, Object body, IHeaders headers, boolean cacheable,
          String requestTag)
          throws Exception {
    return performRequestSync(Method.PUT, url, body, headers, cacheable, requestTag);
  }

  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   */
  @AnyThread
  public void putAsync(String url, Object body, IHeaders headers, boolean cacheable,
          String requestTag) {
    performRequestAsync(Method.PUT, url, body, headers, cacheable, requestTag);
  }


  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   *
   * @return The response object; a top level array is wrapped under
   * {@link #ROOT_ARRAY_PROXY_KEY}.
   *
   * @throws IllegalArgumentException If the response is null.
   * @throws TimeoutException If the server takes too long to send the data.
   * @throws Exception Any other exception.
   */
  @WorkerThread
  public JSONObject deleteSync(String url, Object body, IHeaders headers, boolean cacheable,
          String requestTag) throws Exception {
    return performRequestSync(Method.DELETE, url, body, headers, cacheable, requestTag);
  }

  /**
   * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
   * JSONObject} or {@link org.json.JSONArray JSONArray}.
   */
  @AnyThread
  public void deleteAsync(String url, Object body, IHeaders headers, boolean cacheable,
                          String requestTag) {
    performRequestAsync(Method.DELETE, url, body, headers, cacheable, requestTag);
  }


  /**
   * If the request is cacheable and the response has been found in cache it will return it,
   * otherwise it will add the request to the request queue and will wait for the response for a
   * period of {@link #timeoutMillis timeoutMillis}.
   * If the whole process finishes successfully the method will return the response received.
   *
   * @throws IllegalArgumentException If the response is null.
   * @throws TimeoutException If the server takes too long to send the data.
   * @throws Exception Any other exception.
   */
  private JSONObject performRequestSync(int method, final String url, Object body,
          final IHeaders headers, boolean cacheable, final String requestTag)
          throws Exception {
    // Only GET requests use the cache, looked up by URL alone. Body and headers play no part in a hit.
    if (cacheable && method == Method.GET) {
      JSONObject cachedResponse = tryToGetFromCache(url);
      if (cachedResponse != null) {
        return cachedResponse;
      }
    }

    // The future is both listener and error listener. A Volley error surfaces from future.get as
    // an ExecutionException instead of reaching the callback.
    final RequestFuture<JSONObject> future = RequestFuture.newFuture();

    final JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(method, url, body,
            future, future) {

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // headers must be non-null. getMap is called when Volley builds the request, on its own
        // thread.
        return headers.getMap();
      }
    };

    // Zero retries means one attempt limited to timeoutMillis. The backoff multiplier then has no
    // effect.
    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    NewMeApp.INSTANCE.addToRequestQueue(request, requestTag);

    // The wait starts once the request is queued, so time spent waiting in the queue also counts
    // toward the timeout.
    final JSONObject response = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
    // Sync callers never receive null. A null result becomes an IllegalArgumentException.
    if (response == null) {
      throw new IllegalArgumentException("Invalid response");
    }
    return response;
  }

  private void performRequestAsync(int method, String url, Object body, final IHeaders headers,
          boolean cacheable, final String requestTag) {
    if (cacheable && method == Method.GET) {
      final JSONObject cachedResponse = tryToGetFromCache(url);
      if (cachedResponse != null) {
        // A cache hit is delivered synchronously on the caller's thread before this method
        // returns, not through the request queue.
        deliverResponse(cachedResponse, requestTag);
        return;
      }
    }

    final JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(method, url, body,
            new Response.Listener<JSONObject>() {

              @Override
              public void onResponse(JSONObject response) {
                deliverResponse(response, requestTag);
              }
            }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        deliverError(error, requestTag);
      }
    }) {

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return headers.getMap();
      }
    };

    // Same single-attempt policy as the sync path.
    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    NewMeApp.INSTANCE.addToRequestQueue(request, requestTag);
  }

  private static JSONObject tryToGetFromCache(String url) {
    // The result is null on a miss, an expired or stale entry, a decoding failure, or a cached
    // body that is not a JSON object.
    final Cache.Entry cacheEntry = NewMeApp.INSTANCE.getRequestQueue().getCache().get(url);

    if (cacheEntry != null && !cacheEntry.isExpired() && !cacheEntry.refreshNeeded()) {
      try {
        // Cached bytes are always decoded as UTF-8, whatever charset the original response
        // declared.
        final String responseString = new String(cacheEntry.data, "UTF-8");

        if (!TextUtils.isEmpty(responseString)) {
          try {
            // A cached top level array such as "[1,2]" fails here. It returns null, so the request
            // goes to the network instead of using the cache.
            return new JSONObject(responseString);
          } catch (Exception e) {
            e.printStackTrace();
            return null;
          }
        }

        // An empty cached body becomes {}, matching parseNetworkResponse for empty responses.
        return new JSONObject();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  private void deliverResponse(JSONObject response, String requestTag) {
    try {
      // Exceptions thrown by the callback are logged and swallowed so they do not propagate into
      // Volley's delivery.
      callback.onRequestSuccess(response, requestTag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void deliverError(@Nullable VolleyError error, String requestTag) {
    try {
      callback.onRequestError(error, requestTag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Throws JSONException when the key is missing or its value is not an array. Check
   * isResponseAnArray first.
   */
  public static JSONArray extractArrayFromResponse(JSONObject response) throws JSONException {
    return response.getJSONArray(ROOT_ARRAY_PROXY_KEY);
  }

  public static boolean isResponseAnArray(JSONObject response) {
    return response.has(ROOT_ARRAY_PROXY_KEY);
  }


  public interface IRequestCallback {

    /**
     * Called when a request has successfully finished.
     * @param response A {@link org.json.JSONObject JSONObject}; a top level array is wrapped
     * under {@link #ROOT_ARRAY_PROXY_KEY}.
     */
    void onRequestSuccess(JSONObject response, String requestTag);

    /**
     * Called when a request has failed.
     */
    void onRequestError(@Nullable VolleyError error, String requestTag);
  }

  /**
   * This class extends {@link JsonRequest JsonRequest} in order to allow a {@code null} body to
   * be sent and empty responses to be returned as an empty object. Also it allows top level
   * arrays to be received via the response, in case of array response the method
   * {@link #extractArrayFromResponse(JSONObject)} has to be used.
   */
  private static class JsonObjectRequestWithNull extends JsonRequest<JSONObject> {

    public JsonObjectRequestWithNull(int method, String url, Object jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
      // A null body sends no content. Anything else is sent as its toString value.
      super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener,
              errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
      try {
        // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET when
        // none is declared.
        final String jsonString = new String(response.data,
            HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

        // An empty body yields {} rather than a parse error, so listeners always get a non-null
        // object.
        if (TextUtils.isEmpty(jsonString)) {
          return Response.success(new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
        }

        // trim lets leading whitespace before the bracket still count as an array. For example, "
        // [1,2]" becomes {"[]":[1,2]}.
        if (jsonString.trim()
            .startsWith("[")) {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put(ROOT_ARRAY_PROXY_KEY, new JSONArray(jsonString));
          return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        }

        // Cache headers are parsed here, and the cache entries they allow are what
        // tryToGetFromCache reads later.
        return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
      } catch (UnsupportedEncodingException e) {
        // Decoding and JSON failures both reach the error listener as a ParseError.
        return Response.error(new ParseError(response));
      } catch (JSONException je) {
        return Response.error(new ParseError(response));
      }
    }
  }
}
