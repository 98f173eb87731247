// API replacement (stubs/): an HTTP answer (status code and JSON body, or the bytes of a kept upload with
// their content type); ApiException carries one out of a handler when a call is refused.
package com.briletro.stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

public class ApiResponse {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    /** The JSON body; null for an answer of bytes. */
    public final String json;
    public final byte[] bytes;
    public final String type;

    public ApiResponse(int status, Object body) {
        this.status = status;
        this.json = body instanceof String ? (String) body : GSON.toJson(body);
        this.bytes = json.getBytes(StandardCharsets.UTF_8);
        this.type = "application/json; charset=utf-8";
    }

    public ApiResponse(int status, byte[] bytes, String type) {
        this.status = status;
        this.json = null;
        this.bytes = bytes;
        this.type = type;
    }
}
