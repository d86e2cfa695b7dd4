package com.Zaltalin.newme.common.api.volley;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.Zaltalin.newme.common.api.volley.Headers.IHeaders;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @see VolleyRequest
 */
public class GsonVolleyRequestProxy<T> {

	/**
	 * Receives parsed results and failures for async calls. On error, exactly one of error and
	 * exception is set: error for network failures, exception for parsing failures.
	 */
	public interface IGsonRequestCallback<T> {

		/**
		 * Called when a request has successfully finished.
		 */
		void onRequestSuccess(T response, String requestTag);

		/**
		 * Called when a request has failed.
		 */
		void onRequestError(@Nullable VolleyError error, @Nullable Exception exception,
											 String requestTag);
	}


	/**
	 * Built once per proxy. Async results reach the callback only through the
	 * RequestCallbackWrapper given to it at construction.
	 */
	private final VolleyRequest request;
	private final Class<T> classOfT;


	/**
	 * With no callback, async results go to VolleyRequest's no-op callback and are discarded. Only
	 * the sync methods return data.
	 */
	public GsonVolleyRequestProxy(Class<T> classOfT) {
		this.classOfT = classOfT;
		request = new VolleyRequest();
	}

	public GsonVolleyRequestProxy(Class<T> classOfT, IGsonRequestCallback<T> callback) {
		this.classOfT = classOfT;
		request = new VolleyRequest(new RequestCallbackWrapper(classOfT, callback));
	}

	public GsonVolleyRequestProxy(Class<T> classOfT, int timeoutMillis) {
		this.classOfT = classOfT;
		request = new VolleyRequest(timeoutMillis);
	}

	public GsonVolleyRequestProxy(Class<T> classOfT, IGsonRequestCallback<T> callback,
																int timeoutMillis) {
		this.classOfT = classOfT;
		request = new VolleyRequest(new RequestCallbackWrapper(classOfT, callback), timeoutMillis);
	}

	/**
	 * Lets subclasses supply a request already wired to their own callback wrapper.
	 */
	protected GsonVolleyRequestProxy(Class<T> classOfT, VolleyRequest volleyRequest) {
		this.classOfT = classOfT;
		request = volleyRequest;
	}

	/**
	 * A top level array arrives wrapped under ROOT_ARRAY_PROXY_KEY and is unwrapped here before
	 * parsing, as in the async path.
	 */
	private T parseFromJson(JSONObject json) throws Exception {
		if (VolleyRequest.isResponseAnArray(json)) {
			JSONArray jsonArray = VolleyRequest.extractArrayFromResponse(json);
			return new GsonBuilder().create().fromJson(jsonArray.toString(), classOfT);
		}
		return new GsonBuilder().create().fromJson(json.toString(), classOfT);
	}


	/**
	 * @throws IllegalArgumentException If the response is null.
	 * @throws TimeoutException If the server takes too long to send the data.
	 * @throws Exception Any other exception.
	 */
	@WorkerThread
	public T getSync(String url, IHeaders headers, boolean cacheable, String requestTag)
			throws Exception {
		// Sync failures are thrown to the caller. The callback is never invoked on this path.
		return parseFromJson(request.getSync(url, headers, cacheable, requestTag));
	}

	@AnyThread
	public void getAsync(String url, IHeaders headers, boolean cacheable, String requestTag) {
		// The result arrives later through the constructor's callback, if one was given.
		request.getAsync(url, headers, cacheable, requestTag);
	}


	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 *
	 * @throws IllegalArgumentException If the response is null.
	 * @throws TimeoutException If the server takes too long to send the data.
	 * @throws Exception Any other exception.
	 */
	@WorkerThread
	public T postSync(String url, Object body, IHeaders headers, boolean cacheable, String requestTag)
			throws Exception {
		return parseFromJson(request.postSync(url, body, headers, cacheable, requestTag));
	}

	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 */
	@AnyThread
	public void postAsync(String url, Object body, IHeaders headers, boolean cacheable,
												String requestTag) {
		request.postAsync(url, body, headers, cacheable, requestTag);
	}


	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 *
	 * @throws IllegalArgumentException If the response is null.
	 * @throws TimeoutException If the server takes too long to send the data.
	 * @throws Exception Any other exception.
	 */
	@WorkerThread
	public T putSync(String url, Object body, IHeaders headers, boolean cacheable, String requestTag)
			throws Exception {
		return parseFromJson(request.putSync(url, body, headers, cacheable, requestTag));
	}

	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 */
	@AnyThread
	public void putAsync(String url, Object body, IHeaders headers, boolean cacheable,
											 String requestTag) {
		request.putAsync(url, body, headers, cacheable, requestTag);
	}


	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 *
	 * @throws IllegalArgumentException If the response is null.
	 * @throws TimeoutException If the server takes too long to send the data.
	 * @throws Exception Any other exception.
	 */
	@WorkerThread
	public T deleteSync(String url, Object body, IHeaders headers, boolean cacheable,
											String requestTag) throws Exception {
		return parseFromJson(request.deleteSync(url, body, headers, cacheable, requestTag));
	}

	/**
	 * @param body Sent as its {@code toString()} value, e.g. a {@link org.json.JSONObject
	 * JSONObject} or {@link org.json.JSONArray JSONArray}.
	 */
	@AnyThread
	public void deleteAsync(String url, Object body, IHeaders headers, boolean cacheable,
											String requestTag) {
		request.deleteAsync(url, body, headers, cacheable, requestTag);
	}


	/**
	 * This class is not prepared to be used as a single {@link
	 * com.android.volley.Response.Listener Response.Listener} instance because it has only a tag
	 * instead of a callback instance in the generated object.
	 * <p> So use it just with a single request with the proper tag using a new instance for each
	 * request.
	 */
	public static class RequestCallbackWrapper<T> implements VolleyRequest.IRequestCallback {

		/**
		 * For array responses this must be an array type, such as Foo[].class, because the
		 * unwrapped JSONArray is handed to Gson.
		 */
		private final Class<T> classOfT;
		private final IGsonRequestCallback<T> callback;


		public RequestCallbackWrapper(Class<T> classOfT, IGsonRequestCallback<T> callback) {
			this.classOfT = classOfT;
			this.callback = callback;
		}


		/**
		 * Runs for both network and cached responses, so it must handle the {"[]": [...]} wrapper
		 * produced by VolleyRequest.
		 */
		@Override
		public void onRequestSuccess(JSONObject response, String requestTag) {
			try {
				// Unwraps, for example, {"[]": [1,2]} back to [1,2] so Gson sees the server's
				// original top level array.
				if (VolleyRequest.isResponseAnArray(response)) {
					JSONArray responseArray = VolleyRequest.extractArrayFromResponse(response);
					Gson gson = new GsonBuilder().create();
					callback.onRequestSuccess(gson.fromJson(responseArray.toString(), classOfT),
																		requestTag);
				} else {
					Gson gson = new GsonBuilder().create();
					callback.onRequestSuccess(gson.fromJson(response.toString(), classOfT),
																		requestTag);
				}
			} catch (Exception e) {
				// A Gson or JSON failure is reported through onRequestError with a null
				// VolleyError, never as a success.
				e.printStackTrace();
				callback.onRequestError(null, e, requestTag);
			}
		}

		@Override
		public void onRequestError(@Nullable VolleyError error, String requestTag) {
			// Network failures carry no exception, which keeps the two error kinds
			// distinguishable.
			callback.onRequestError(error, null, requestTag);
		}
	}
}
