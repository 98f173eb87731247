package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reward (voucher) of the catalogue. voucherTransactionType is "Redeemable" (for points),
 * "Purchasable" (for money) or "Both".
 */
public class Reward {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("point")
    private int point;

    @SerializedName("imageLarge")
    private String imageLarge;

    @SerializedName("voucherTransactionType")
    private String voucherTransactionType;

    @SerializedName("voucherPurchaseValue")
    private double voucherPurchaseValue;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public String getVoucherTransactionType() {
        return voucherTransactionType;
    }

    public double getVoucherPurchaseValue() {
        return voucherPurchaseValue;
    }
}
