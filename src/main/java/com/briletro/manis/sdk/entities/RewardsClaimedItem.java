/*
 * Holds one claimed reward in private fields that Gson fills from JSON or callers set through
 * setters. It parcels all eleven values, nesting an Assets object for the logo and thumbnail.
 * writeToParcel and the Parcel constructor share one field order. datetime and type can be set and
 * parcelled but have no getter.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One claimed reward in the redemption history: when it was redeemed and expires (seconds), its
 * store, images, code, serial number and the points text ("150 pts").
 */
public class RewardsClaimedItem implements Parcelable {

    /**
     * Boxed Integer, as is expired: null when the key is absent or null, and the Parcel keeps that
     * null because writeValue tags it.
     */
    @Expose @SerializedName("redeemed")
    private Integer redeemed;

    @Expose @SerializedName("datetime")
    private String datetime;

    @Expose @SerializedName("name")
    private String name;

    @Expose @SerializedName("expired")
    private Integer expired;

    @Expose @SerializedName("store")
    private String store;

    /**
     * Nested object; null when the reply has no assets key, in which case getAssets returns null.
     */
    @Expose @SerializedName("assets")
    private Assets assets;

    @Expose @SerializedName("type")
    private String type;

    @Expose @SerializedName("description")
    private String description;

    @Expose @SerializedName("code")
    private String code;

    @Expose @SerializedName("sn")
    private String sn;

    /**
     * The points as display text, not a number; callers can compare it with the two constants
     * below.
     */
    @Expose @SerializedName("point")
    private String point;

    /**
     * Point texts of rewards that cost no points.
     */
    public static final String REWARD_FREE_POINT = "free";
    public static final String REWARD_ZERO_POINT = "0 pts";

    /**
     * The images of a claimed reward.
     */
    public static class Assets implements Parcelable {

        /**
         * Both images are plain strings, null when absent, with setters so a caller can build
         * Assets without Gson.
         */
        @Expose @SerializedName("logo")
        private String logo;

        @Expose @SerializedName("thumbnail")
        private String thumbnail;

        public Assets() {
        }

        public String getLogo() {
            return logo;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes logo then thumbnail; the Parcel constructor reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.logo);
            dest.writeString(this.thumbnail);
        }

        protected Assets(Parcel in) {
            this.logo = in.readString();
            this.thumbnail = in.readString();
        }

        /**
         * Assets needs its own CREATOR because readParcelable in the outer class resolves it by
         * the class name written with the object.
         */
        public static final Creator<Assets> CREATOR = new Creator<Assets>() {
            @Override
            public Assets createFromParcel(Parcel source) {
                return new Assets(source);
            }

            @Override
            public Assets[] newArray(int size) {
                return new Assets[size];
            }
        };
    }


    /**
     * Leaves every field null; the setters below let a caller fill an item in code before
     * parcelling it.
     */
    public RewardsClaimedItem() {
    }

    public Integer getRedeemed() {
        return redeemed;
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

    public Assets getAssets() {
        return assets;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Setters store values as given, with no checks; any of them may be null.
     */
    public void setRedeemed(Integer redeemed) {
        this.redeemed = redeemed;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike writeInt, writeValue writes a type tag first. A null redeemed or expired
        // therefore survives the round trip instead of failing on unboxing.
        dest.writeValue(this.redeemed);
        dest.writeString(this.datetime);
        dest.writeString(this.name);
        dest.writeValue(this.expired);
        dest.writeString(this.store);
        // writeParcelable writes the Assets class name before its strings; a null assets writes a
        // null marker that reads back as null.
        dest.writeParcelable(this.assets, flags);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.code);
        dest.writeString(this.sn);
        dest.writeString(this.point);
    }

    /**
     * Reads the eleven values in write order; since most are strings, a misplaced line would swap
     * values without any error.
     */
    protected RewardsClaimedItem(Parcel in) {
        this.redeemed = (Integer) in.readValue(Integer.class.getClassLoader());
        this.datetime = in.readString();
        this.name = in.readString();
        this.expired = (Integer) in.readValue(Integer.class.getClassLoader());
        this.store = in.readString();
        // The class loader of Assets lets Android find the nested class named in the parcel.
        this.assets = in.readParcelable(Assets.class.getClassLoader());
        this.type = in.readString();
        this.description = in.readString();
        this.code = in.readString();
        this.sn = in.readString();
        this.point = in.readString();
    }

    /**
     * Public and static so Android can find it by name; each element is rebuilt through the Parcel
     * constructor.
     */
    public static final Creator<RewardsClaimedItem> CREATOR = new Creator<RewardsClaimedItem>() {
        @Override
        public RewardsClaimedItem createFromParcel(Parcel source) {
            return new RewardsClaimedItem(source);
        }

        @Override
        public RewardsClaimedItem[] newArray(int size) {
            return new RewardsClaimedItem[size];
        }
    };
}
