/*
 * The class has no fields, so parcelling carries no data: writeToParcel writes nothing and the
 * Parcel constructor reads nothing, which gives a fresh empty object.
 */
package com.briletro.manis.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model for a page of purchase history; Parcelable so that its wrapper can be passed between components.
 */
public class PurchaseHistoryPaging implements Parcelable {

    public PurchaseHistoryPaging() {
    }

    protected PurchaseHistoryPaging(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this by its exact name CREATOR; any field added must be written in
     * writeToParcel and read back in the Parcel constructor in the same order.
     */
    public static final Creator<PurchaseHistoryPaging> CREATOR = new Creator<PurchaseHistoryPaging>() {
        @Override
        public PurchaseHistoryPaging createFromParcel(Parcel source) {
            return new PurchaseHistoryPaging(source);
        }

        @Override
        public PurchaseHistoryPaging[] newArray(int size) {
            return new PurchaseHistoryPaging[size];
        }
    };
}
