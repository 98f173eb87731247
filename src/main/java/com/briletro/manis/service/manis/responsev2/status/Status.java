/*
 * Gson fills both private fields from the "status" object; the getters only read them.
 */
package com.briletro.manis.service.manis.responsev2.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "status" of a v2 response: its code and the message meant for the member.
 */
public class Status {

    /**
     * 0 when the reply has no "code".
     */
    @Expose
    @SerializedName("code")
    private int code;

    /**
     * Read from "message_client"; null when absent.
     */
    @Expose
    @SerializedName("message_client")
    private String messageClient;

    public int getCode() {
        return code;
    }

    public String getMessageClient() {
        return messageClient;
    }
}
