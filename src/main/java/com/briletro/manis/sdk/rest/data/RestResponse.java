/*
 * Generic over the payload type, so Gson needs the full parameterized type, such as a TypeToken,
 * to build data as T rather than as a map.
 */
package com.briletro.manis.sdk.rest.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every Manis API answer: a "message" text and the "data" payload.
 */
public class RestResponse<T> {

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
