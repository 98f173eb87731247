package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a redemption: the voucher code with its serial number, the transaction and a link
 * to track delivery.
 */
public class Redeem {
    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("code")
    private String code;

    @SerializedName("sn")
    private String sn;

    @SerializedName("trackLink")
    private String trackLink;

    public String getTransactionId() {
        return transactionId;
    }

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }

    public String getTrackLink() {
        return trackLink;
    }
}
