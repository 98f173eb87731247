/*
 * Describes one uploaded snap with its receipt, store, points and review status. Gson reads it
 * from JSON, and it is passed between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapData implements Parcelable {

    /**
     * Integer status codes 0 to 4; nothing in this class checks statusType against them.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_APPROVED = 1;
    public static final int STATUS_REJECTED = 2;
    public static final int STATUS_PENDING_APPEAL = 3;
    public static final int STATUS_ALL = 4;

    /**
     * The ORDER_ and SORT_ constants are separate 0/1 pairs, so an order value and a sort value
     * can share a number without meaning the same thing.
     */
    public static final int ORDER_DATE = 0;
    public static final int ORDER_AMOUNT = 1;

    public static final int SORT_ASC = 0;
    public static final int SORT_DESC = 1;

    @Expose @SerializedName("id")
    public long id;

    @Expose @SerializedName("appealable")
    public Boolean appealable;

    @Expose @SerializedName("receipt")
    public Receipt receipt;

    @Expose @SerializedName("store")
    public StoreData store;

    @Expose @SerializedName("point")
    public long point;

    @Expose @SerializedName("status")
    public String status;

    @Expose @SerializedName("status_type")
    public int statusType;

    @Expose @SerializedName("remark")
    public String remark;

    @Expose @SerializedName("uploaded")
    public long uploaded;

    public SnapData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Boolean.TRUE.equals turns a null appealable into byte 0, so after the round trip a null
        // becomes false rather than null.
        dest.writeByte(Boolean.TRUE.equals(this.appealable) ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.receipt, flags);
        dest.writeParcelable(this.store, flags);
        dest.writeLong(this.point);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        dest.writeLong(this.uploaded);
        // statusType is written last, after uploaded, and the Parcel constructor also reads it
        // last; moving one without the other would mix up the values.
        dest.writeInt(this.statusType);
    }

    protected SnapData(Parcel in) {
        this.id = in.readLong();
        this.appealable = in.readByte() != 0;
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
        this.store = in.readParcelable(StoreData.class.getClassLoader());
        this.point = in.readLong();
        this.status = in.readString();
        this.remark = in.readString();
        this.uploaded = in.readLong();
        this.statusType = in.readInt();
    }

    public static final Parcelable.Creator<SnapData> CREATOR = new Parcelable.Creator<SnapData>() {
        @Override
        public SnapData createFromParcel(Parcel source) {
            return new SnapData(source);
        }

        @Override
        public SnapData[] newArray(int size) {
            return new SnapData[size];
        }
    };
}
