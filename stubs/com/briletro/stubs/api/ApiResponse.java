// API replacement (stubs/): an HTTP answer (status code and JSON body); ApiException carries one out
// of a handler when a call is refused.
package com.briletro.stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiResponse {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final String json;

    public ApiResponse(int status, Object body) {
        this.status = status;
        this.json = body instanceof String ? (String) body : GSON.toJson(body);
    }
}
