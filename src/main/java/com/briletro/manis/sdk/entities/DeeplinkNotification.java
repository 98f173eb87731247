/*
 * Plain value object built either by Gson through the no-argument constructor or in code through
 * the five-argument one. It has only getters, so its fields keep the values first set. It is not
 * Parcelable, so it cannot go into an Intent or Bundle as a Parcelable.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A silent push notification kept in the inbox: the sending app ("manis" or "campaign"), its
 * message, type, status and deeplink uri.
 */
public class DeeplinkNotification {

    @Expose @SerializedName("app")
    private String app;

    @Expose @SerializedName("message")
    private String message;

    @Expose @SerializedName("type")
    private String type;

    @Expose @SerializedName("status")
    private String status;

    @Expose @SerializedName("uri")
    private String uri;

    public DeeplinkNotification() {
    }

    /**
     * Stores the arguments as given, with no checks; any of them may be null.
     */
    public DeeplinkNotification(String app, String message, String type, String status, String uri) {
        this.app = app;
        this.message = message;
        this.type = type;
        this.status = status;
        this.uri = uri;
    }

    public String getApp() {
        return app;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }
}
