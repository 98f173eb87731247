/*
 * Gson fills code from the answer's "code" field; the class offers no other way to set it.
 */
package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a redemption: the voucher code.
 */
public class Redeem {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
