/*
 * Generic envelope that Redemption fills with the hash key, the token and the call-specific
 * payload before serializing it. The SerializedName annotations fix the JSON keys as "h", "t" and
 * "d". Renaming the Java fields leaves the wire format unchanged, while editing those names
 * changes it.
 */
package com.briletro.redemptionsdk.rest.data.commons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request<D> {
    @Expose
    @SerializedName("h")
    protected String hashKey;

    @Expose
    @SerializedName("t")
    protected String token;

    @Expose
    @SerializedName("d")
    protected D data;

    public Request() {}
    public Request(String hashKey, String token, D data) {
        this.hashKey = hashKey;
        this.token = token;
        this.data = data;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
