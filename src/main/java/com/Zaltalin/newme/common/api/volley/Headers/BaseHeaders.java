/*
 * Keeps request headers in one map per instance; getMap returns that same map, so later putHeader
 * calls show through it.
 */
package com.Zaltalin.newme.common.api.volley.Headers;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseHeaders implements IHeaders{

    private final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> getMap(){
        return this.headers;
    }

    public void putHeader(String key, String value){
        headers.put(key, value);
    }
}
