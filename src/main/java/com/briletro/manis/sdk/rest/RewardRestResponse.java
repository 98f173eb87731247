package com.briletro.manis.sdk.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the Manis Rewards API answers: a "message" text and the "data" payload.
 */
public class RewardRestResponse<T> {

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
