/*
 * Models one redemption history entry: what was redeemed, when and where, its codes and points,
 * and delivery details such as the shipment number and tracking link. It also implements
 * Parcelable so an entry can be passed between Android components. The Parcel constructor and
 * writeToParcel must visit the fields in exactly the same order. That order is not the declaration
 * order, because rewardType is written and read after notes.
 */
package com.briletro.manis.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedemptionHistoryResult implements Parcelable{

    @Expose
    @SerializedName("redeemed")
    private Integer redeemed;
    @Expose
    @SerializedName("datetime")
    private String datetime;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("expired")
    private Integer expired;
    @Expose
    @SerializedName("store")
    private String store;
    @Expose
    @SerializedName("assets")
    private RedemptionHistoryAssets assets;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("reward_type")
    private String rewardType;
    @Expose
    @SerializedName("sn")
    private String sn;
    /**
     * point is kept as a string here, unlike the integer point count in AccountPoint.
     */
    @Expose
    @SerializedName("point")
    private String point;
    @Expose
    @SerializedName("delivery_status")
    private Integer deliveryStatus;
    @Expose
    @SerializedName("shipment_date")
    private String shipmentDate;
    @Expose
    @SerializedName("shipment_number")
    private String shipmentNumber;
    @Expose
    @SerializedName("shipment_expedition")
    private String shipmentExpedition;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("track_link")
    private String trackLink;

    /**
     * Leaves every field null; nothing in this class sets them afterwards.
     */
    public RedemptionHistoryResult() {
    }

    public RedemptionHistoryResult(Parcel in) {
        // readValue returns null when a null was written, so the three Integer fields keep a
        // missing value through a parcel round trip.
        redeemed = (Integer) in.readValue(Integer.class.getClassLoader());
        datetime = in.readString();
        name = in.readString();
        expired = (Integer) in.readValue(Integer.class.getClassLoader());
        store = in.readString();
        // readParcelable rebuilds whatever class writeParcelable recorded, here
        // RedemptionHistoryAssets through its CREATOR; the class loader passed in is used to
        // locate that class.
        assets = in.readParcelable(RewardsClaimedItem.Assets.class.getClassLoader());
        type = in.readString();
        description = in.readString();
        code = in.readString();
        sn = in.readString();
        point = in.readString();
        deliveryStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        shipmentDate = in.readString();
        shipmentNumber = in.readString();
        shipmentExpedition = in.readString();
        notes = in.readString();
        // rewardType is read here, after notes, to mirror its position in writeToParcel and not
        // its position among the fields.
        rewardType = in.readString();
        trackLink = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild entries from a Parcel, for example when a list of them
     * is read out of an Intent.
     */
    public static final Parcelable.Creator<RedemptionHistoryResult> CREATOR = new Parcelable.Creator<RedemptionHistoryResult>() {
        @Override
        public RedemptionHistoryResult createFromParcel(Parcel in) {
            return new RedemptionHistoryResult(in);
        }

        @Override
        public RedemptionHistoryResult[] newArray(int size) {
            return new RedemptionHistoryResult[size];
        }
    };

    public Integer getRedeemed() {
        return redeemed;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getName() {
        return name;
    }

    public Integer getExpired() {
        return expired;
    }

    public String getStore() {
        return store;
    }

    public RedemptionHistoryAssets getAssets() {
        return assets;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getSn() {
        return sn;
    }

    public String getPoint() {
        return point;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public String getShipmentNumber() {
        return shipmentNumber;
    }

    public String getShipmentExpedition() {
        return shipmentExpedition;
    }

    public String getNotes() {
        return notes;
    }

    public String getTrackLink() {
        return trackLink;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read at the same position in the Parcel constructor; a
     * mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null redeemed, expired or deliveryStatus as null
        // when it is read back.
        dest.writeValue(redeemed);
        dest.writeString(datetime);
        dest.writeString(name);
        dest.writeValue(expired);
        dest.writeString(store);
        // flags are passed through so the nested assets object is written under the same parcel
        // flags as this entry.
        dest.writeParcelable(assets, flags);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(code);
        dest.writeString(sn);
        dest.writeString(point);
        dest.writeValue(deliveryStatus);
        dest.writeString(shipmentDate);
        dest.writeString(shipmentNumber);
        dest.writeString(shipmentExpedition);
        dest.writeString(notes);
        dest.writeString(rewardType);
        dest.writeString(trackLink);
    }
}
