/*
 * Gson response wrapping a PurchaseHistoryPaging taken from "data". Being Parcelable lets it
 * travel in a Bundle or Intent, with the Parcel constructor and CREATOR rebuilding what
 * writeToParcel stores.
 */
package com.briletro.manis.service.reward.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.briletro.manis.model.PurchaseHistoryPaging;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperPurchaseHistory extends ResponseRewardApi implements Parcelable {
    @SerializedName("data")
    @Expose
    private PurchaseHistoryPaging purchaseHistoryPaging;

    public PurchaseHistoryPaging getPurchaseHistoryPaging() {
        return purchaseHistoryPaging;
    }

    public void setPurchaseHistoryPaging(PurchaseHistoryPaging purchaseHistoryPaging) {
        this.purchaseHistoryPaging = purchaseHistoryPaging;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor reads exactly one Parcelable.
        // Any added field must be written and read in the same order on both sides.
        dest.writeParcelable(this.purchaseHistoryPaging, flags);
    }

    public WrapperPurchaseHistory() {
    }

    protected WrapperPurchaseHistory(Parcel in) {
        // PurchaseHistoryPaging's class loader lets readParcelable find that type's CREATOR. A
        // null that was written comes back as null.
        this.purchaseHistoryPaging = in.readParcelable(PurchaseHistoryPaging.class.getClassLoader());
    }

    public static final Creator<WrapperPurchaseHistory> CREATOR = new Creator<WrapperPurchaseHistory>() {
        @Override
        public WrapperPurchaseHistory createFromParcel(Parcel source) {
            return new WrapperPurchaseHistory(source);
        }

        @Override
        public WrapperPurchaseHistory[] newArray(int size) {
            return new WrapperPurchaseHistory[size];
        }
    };
}
