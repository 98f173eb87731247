/*
 * Gson maps the record to and from JSON under the keys "voucher_id", "attemp_num" and
 * "last_attemp". Callers change the count and the time through setters, while the voucher id is
 * set only by the constructor or by Gson.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The PIN attempts on one voucher: how many failed and when the last was.
 */
public class VoucherRedeemValidate {

    @Expose @SerializedName("voucher_id")
    private String voucherId;

    @Expose @SerializedName("attemp_num")
    private int attempNum;

    @Expose @SerializedName("last_attemp")
    private long lastAttemp;

    public VoucherRedeemValidate(String voucherId, int attempNum, long lastAttemp) {
        this.voucherId = voucherId;
        this.attempNum = attempNum;
        this.lastAttemp = lastAttemp;
    }

    public VoucherRedeemValidate() {
    }

    public String getVoucherId() {
        return voucherId;
    }

    public int getAttempNum() {
        return attempNum;
    }

    public long getLastAttemp() {
        return lastAttemp;
    }

    /**
     * No bounds check is made: any int, negative ones included, is stored as given.
     */
    public void setAttempNum(int attempNum) {
        this.attempNum = attempNum;
    }

    public void setLastAttemp(long lastAttemp) {
        this.lastAttemp = lastAttemp;
    }
}
