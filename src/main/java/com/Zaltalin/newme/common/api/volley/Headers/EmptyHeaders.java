package com.Zaltalin.newme.common.api.volley.Headers;

/**
 * Headers vacios
 */

public class EmptyHeaders extends BaseHeaders {}
