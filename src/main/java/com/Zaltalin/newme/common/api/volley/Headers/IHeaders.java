package com.Zaltalin.newme.common.api.volley.Headers;

import java.util.Map;

/**
 *
 * Controla las cabeceras de las peticiones a la API
 */

public interface IHeaders {

    /**
     * Header name to value pairs attached to each API request.
     */
    Map<String, String> getMap();
}
