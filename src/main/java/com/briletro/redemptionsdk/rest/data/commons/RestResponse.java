/*
 * Generic wrapper whose data field takes the type D of each call.
 */
package com.briletro.redemptionsdk.rest.data.commons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every partner answer: a message and the call's data.
 */
public class RestResponse<D> {
    /**
     * Because D is erased at runtime, Gson fills data as D only when given a parameterized Type.
     * Otherwise data becomes a map.
     */
    @Expose
    @SerializedName("message")
    protected String message;

    @Expose
    @SerializedName("data")
    protected D data;

    public D getData() {
        return data;
    }
}
