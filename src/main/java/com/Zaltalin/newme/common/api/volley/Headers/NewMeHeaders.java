/*
 * Builds the headers sent with Newme API requests: every instance carries the branch id and app
 * signature, and the one-argument constructor also adds the access token.
 */
package com.Zaltalin.newme.common.api.volley.Headers;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.AndroidVersionFunctions;

/**
 * Cabeceras obligatorias en las peticiones a las APIs de Newme
 */

public class NewMeHeaders extends BaseHeaders {

    private static final String TOKEN_KEY = "X-accesstoken";
    private static final String BRANCH = "X-idbranch";
    private static final String APP_SIGNATURE = "X-appsignature";

    public NewMeHeaders(){
        putDefaultHeaders();
    }

    public NewMeHeaders(String accessToken){
        putDefaultHeaders();
        putHeader(TOKEN_KEY, accessToken);
    }

    /**
     * Reads the branch id through the static app context, so that context must already be set when
     * any instance is constructed.
     */
    private void putDefaultHeaders(){
        putHeader(BRANCH, NewMeApp.CONTEXT.getString(R.string.newme_app_branch_id));
        putHeader(APP_SIGNATURE, AndroidVersionFunctions.getKeyHash());
    }
}
