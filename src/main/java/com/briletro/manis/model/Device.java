/*
 * There is only a setter, so the token is read back only when Gson serializes the object.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the device a sign-in comes from, with its push token.
 */
public class Device {

    @Expose
    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
