// Stand-in for the Facebook SDK's AccessToken. Facebook's servers do not exist here, so the token
// also carries the Graph profile of its user, which GraphRequest answers for "me".
package com.facebook;

import org.json.JSONObject;

/**
 * A Facebook access token of a user.
 */
public final class AccessToken {

    private final String token;
    private final String userId;
    private final JSONObject profile;

    /**
     * @param profile the user's Graph profile ("me"), or null when the token gets no profile
     */
    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    JSONObject getProfile() {
        return profile;
    }
}
