// Stand-in for the Facebook SDK's GraphResponse: the answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a Graph request: its JSON object, or null when the request failed.
 */
public final class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Unlike the SDK's GraphResponse, this has no getError(); a null object is the only sign of
     * failure.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
