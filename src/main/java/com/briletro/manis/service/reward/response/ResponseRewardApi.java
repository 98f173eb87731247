/*
 * Gson fills both fields; RewardResponse and other subclasses inherit the getters and toString.
 */
package com.briletro.manis.service.reward.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the reward API responses: an error code (-1 when none) and its message.
 */
public class ResponseRewardApi {

    /**
     * Gson leaves 0 when "error_code" is absent, so a missing code reads as 0, not -1.
     */
    @Expose
    @SerializedName("error_code")
    private int errorCode;

    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // A reply with code -1 and no message prints ResponseRewardApi{errorCode=-1,
        // errorMessage='null'}.
        return "ResponseRewardApi{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
