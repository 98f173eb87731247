/*
 * Gson builds the snap and its nested receipt and store from the snap JSON; every field has a
 * getter and no setter, so values come only from parsing.
 */
package com.briletro.manis.model.snap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a snapped receipt: its store, amount, review status (status_type 0 pending,
 * 1 accepted, 2 rejected, 3 in appeal), points given and the reviewer's remark.
 */
public class SnapData {

    /**
     * Null when the JSON has no receipt object, so getReceipt().getAmount() needs a null check
     * first; the same holds for store.
     */
    @Expose
    @SerializedName("receipt")
    private Receipt receipt;

    @Expose
    @SerializedName("store")
    private Store store;

    /**
     * A missing point stays 0.
     */
    @Expose
    @SerializedName("point")
    private long point;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * A missing status_type stays 0, which reads as pending.
     */
    @Expose
    @SerializedName("status_type")
    private int statusType;

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("uploaded")
    private long uploaded;

    public Receipt getReceipt() {
        return receipt;
    }

    public Store getStore() {
        return store;
    }

    public long getPoint() {
        return point;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getRemark() {
        return remark;
    }

    public long getUploaded() {
        return uploaded;
    }

    /**
     * The nested classes are static so that Gson can create them without an enclosing SnapData.
     */
    public static class Receipt {

        @Expose
        @SerializedName("amount")
        private double amount;

        public double getAmount() {
            return amount;
        }
    }

    /**
     * The store's name is "Brand @ Place".
     */
    public static class Store {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("address")
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
