/*
 * Gson fills both fields from the session answer; only getters exist, so the session id and the
 * user's email are read-only once parsed.
 */
package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * A registered session: value is the session id sent with later requests.
 */
public class SessionData {
    @SerializedName("value")
    private String value;

    @SerializedName("userEmail")
    private String userEmail;

    public String getValue() {
        return value;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
