/*
 * Holds a failure's numeric code and message. Gson can fill it from an error body, or code can
 * build it directly.
 */
package com.briletro.redemptionsdk.rest.data.commons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Why a partner call failed: the server's message, or the connection error's.
 */
public class ResponseError {
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * No-arg constructor so Gson can create the object before filling its fields.
     */
    public ResponseError() {}
    /**
     * Used when the error comes from the client side rather than a server body.
     */
    public ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
