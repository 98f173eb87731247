/*
 * Holds one reward's details in private fields that Gson fills, with only getters to read them. It
 * parcels all eighteen values so the detail can move between Android components. Nested Params
 * entries travel as a typed array rebuilt through Params.CREATOR. writeToParcel and the Parcel
 * constructor share one field order; a field added to one side only misaligns every later read.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point reward in detail: company, texts, images, stock, expiry, point value, type (0
 * electronic, else physical), terms and the fields it asks for.
 */
public class RewardDetail implements Parcelable {

    @Expose @SerializedName("id")
    private int id;

    @Expose @SerializedName("sequence")
    private int sequence;

    @Expose @SerializedName("company_id")
    private String companyId;

    @Expose @SerializedName("company_name")
    private String companyName;

    /**
     * A long, unlike expired below, which stays a string exactly as the reply sends it.
     */
    @Expose @SerializedName("timestamp")
    private long timestamp;

    @Expose @SerializedName("name")
    private String name;

    @Expose @SerializedName("description")
    private String description;

    @Expose @SerializedName("logo")
    private String logo;

    @Expose @SerializedName("picture")
    private String picture;

    @Expose @SerializedName("logo_small")
    private String logoSmall;

    @Expose @SerializedName("picture_small")
    private String pictureSmall;

    /**
     * Primitive int, like value and rewardType: an absent key reads as 0, so a rewardType missing
     * from JSON reads the same as 0.
     */
    @Expose @SerializedName("stock_left")
    private int stockLeft;

    @Expose @SerializedName("expired")
    private String expired;

    @Expose @SerializedName("value")
    private int value;

    @Expose @SerializedName("reward_type")
    private int rewardType;

    @Expose @SerializedName("tos")
    private String[] tos;

    /**
     * Array of Params; null when the reply has no params key.
     */
    @Expose @SerializedName("params")
    private Params[] params;

    @Expose @SerializedName("need_confirm_page")
    private boolean needConfirmPage;

    public RewardDetail() {
    }

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPicture() {
        return picture;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }

    public int getStockLeft() {
        return stockLeft;
    }

    public String getExpired() {
        return expired;
    }

    public int getValue() {
        return value;
    }

    public int getRewardType() {
        return rewardType;
    }

    /**
     * Both array getters return the stored arrays themselves, not copies, so writing into them
     * changes this detail.
     */
    public String[] getTos() {
        return tos;
    }

    public Params[] getParams() {
        return params;
    }

    public boolean isNeedConfirmPage() {
        return needConfirmPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.sequence);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeLong(this.timestamp);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.logo);
        dest.writeString(this.picture);
        dest.writeString(this.logoSmall);
        dest.writeString(this.pictureSmall);
        dest.writeInt(this.stockLeft);
        dest.writeString(this.expired);
        dest.writeInt(this.value);
        dest.writeInt(this.rewardType);
        dest.writeStringArray(this.tos);
        // writeTypedArray writes a length (-1 for null) and then each element's own fields without
        // its class name. That is why the reader must be handed Params.CREATOR.
        dest.writeTypedArray(this.params, flags);
        // One byte for the flag: 1 for true, 0 for false.
        dest.writeByte(this.needConfirmPage ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the eighteen values in exactly the order writeToParcel wrote them. Ints, strings and
     * longs are not type-checked, so a misordered line shifts values silently.
     */
    protected RewardDetail(Parcel in) {
        this.id = in.readInt();
        this.sequence = in.readInt();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.timestamp = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.logo = in.readString();
        this.picture = in.readString();
        this.logoSmall = in.readString();
        this.pictureSmall = in.readString();
        this.stockLeft = in.readInt();
        this.expired = in.readString();
        this.value = in.readInt();
        this.rewardType = in.readInt();
        this.tos = in.createStringArray();
        // createTypedArray returns null for a null array and otherwise builds each element through
        // Params.CREATOR.
        this.params = in.createTypedArray(Params.CREATOR);
        this.needConfirmPage = in.readByte() != 0;
    }

    /**
     * Android locates this field by name to unparcel a RewardDetail.
     */
    public static final Creator<RewardDetail> CREATOR = new Creator<RewardDetail>() {
        @Override
        public RewardDetail createFromParcel(Parcel source) {
            return new RewardDetail(source);
        }

        @Override
        public RewardDetail[] newArray(int size) {
            return new RewardDetail[size];
        }
    };
}
