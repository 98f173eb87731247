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

    @SerializedName("type")
    private String type;

    @SerializedName("point")
    private int point;

    @SerializedName("imageLarge")
    private String imageLarge;

    @SerializedName("voucherTransactionType")
    private String voucherTransactionType;

    @SerializedName("voucherRedeemType")
    private String voucherRedeemType;

    @SerializedName("voucherPurchaseValue")
    private double voucherPurchaseValue;

    @SerializedName("bulkType")
    private String bulkType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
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

    public String getVoucherRedeemType() {
        return voucherRedeemType;
    }

    public double getVoucherPurchaseValue() {
        return voucherPurchaseValue;
    }

    public String getBulkType() {
        return bulkType;
    }
}
