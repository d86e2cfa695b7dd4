/*
 * Holds the server's error payload and pulls the first error out of a Volley failure.
 * parseFromVolleyError decodes the response body as UTF-8 JSON with Gson into ErrorsDto and
 * returns its first ErrorDto.
 */
package com.Zaltalin.newme.common.model.server;

import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ErrorsDto {

    public static final int UNAUTHORIZED_CODE = 2004;
    public static final int REGISTERED_EMAIL = 2003;
    public static final int DIFFERENT_HARDWARE_ID_CODE = 2100;
    public static final int EXPIRED_SUBSCRIPTION = 2028;

    @SerializedName(value = "errors", alternate = {"Errors"})
    @Expose
    private List<ErrorDto> errors;

    @Data
    public static class ErrorDto {

        @Expose
        private int code;

        @Expose
        private String message;

        @Expose
        private String messageDeveloper;
    }

    public static ErrorDto parseFromVolleyError(@Nullable final VolleyError error) {
        try {
            return new GsonBuilder().create()
                    .fromJson(new String(error.networkResponse.data, "UTF-8"), ErrorsDto.class)
                    .getErrors()
                    .get(0);
        } catch (Exception e) {
            // Reached when the error, its response or body is null, the JSON does not parse, or
            // the list is empty, so callers get null instead of an exception.
            return null;
        }
    }
}
