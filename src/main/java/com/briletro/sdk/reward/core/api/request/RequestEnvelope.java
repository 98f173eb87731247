/*
 * Wraps every request body. module and action pick the server operation, token carries the
 * application key, session carries the session id, and data holds the payload of type T for that
 * operation. RetrofitApiService fills the envelope in for each call.
 */
package com.briletro.sdk.reward.core.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope for API requests. <em>An abstraction
 * Rest API.</em>. It consist of all information needed for any API request.
 */

public class RequestEnvelope<T> {
    @SerializedName("module")
    private String module;

    @SerializedName("action")
    private String action;

    @SerializedName("token")
    private String token;

    /**
     * Left null for the register call, which is made before a session exists; Gson then omits the
     * key.
     */
    @SerializedName("session")
    private String session;

    @SerializedName("data")
    private T data;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Payload for the category and brand list calls. all defaults to true, and neither list call
     * changes it.
     */
    public static class ListOptions {
        @SerializedName("all")
        private boolean all = true;

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }
    }
}
