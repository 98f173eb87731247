/*
 * Gson fills the two private fields from the reply, and subclasses such as WrapperVersioning
 * inherit the getters.
 */
package com.briletro.manis.service.manis.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the v1 responses: the "success" flag and the server's "message"; subclasses add "data".
 */
public class ResponseData {

    /**
     * false when the reply has no "success" key.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
