// Stand-in for the Facebook SDK's GraphRequest: the "me" request, answered from the profile the
// access token carries (Facebook's Graph servers do not exist here).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the Graph API. Only "me" is supported: it answers the user's profile, limited to
 * the "fields" parameter when set.
 */
public final class GraphRequest {

    /**
     * Receives the JSON object of a Graph answer (null on error) and the whole response.
     */
    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread, as the real request does once the server replies.
     */
    public void executeAsync() {
        // Returns nothing, where the SDK's executeAsync returns a GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.getProfile() == null) {
            return new GraphResponse(null);
        }
        JSONObject profile = accessToken.getProfile();
        String fields = parameters.getString("fields");
        if (fields == null) {
            try {
                return new GraphResponse(new JSONObject(profile.toString()));
            } catch (JSONException e) {
                return new GraphResponse(null);
            }
        }
        // "picture.type(large)" names the field "picture": the name ends at '.', '{' or '('.
        List<String> names = new ArrayList<>();
        for (String field : fields.split(",")) {
            // Modifiers such as type(large) are dropped and the stored value is returned; the
            // Graph API applies them.
            String name = field.trim().split("[.{(]")[0];
            if (!name.isEmpty() && profile.has(name)) {
                names.add(name);
            }
        }
        try {
            return new GraphResponse(new JSONObject(profile, names.toArray(new String[0])));
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
    }
}
