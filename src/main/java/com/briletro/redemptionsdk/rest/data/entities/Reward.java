/*
 * Catalogue reward that Gson builds from the partner API's JSON and Android passes between
 * components as a Parcel. The parcel constructor and writeToParcel must visit the same fields in
 * the same order with the same widths, or every later field reads garbage. Nullable enum, array
 * and nested Param values each get an explicit encoding so they survive the round trip. Setters
 * let code build a Reward without JSON.
 */
package com.briletro.redemptionsdk.rest.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A partner reward as the partner API lists it. It is handed between screens as a parcel.
 */
public class Reward implements Parcelable {
    /**
     * Gson maps the JSON strings "electronic" and "physic" to these constants. Any other string
     * leaves type null.
     */
    public enum Type {
        @SerializedName("electronic")
        ELECTRONIC,
        @SerializedName("physic")
        PHYSIC
    }

    @Expose
    @SerializedName("sequence")
    private int sequence;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("company_id")
    private String companyId;

    @Expose
    @SerializedName("company_name")
    private String companyName;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("logo_small")
    private String logoSmall;

    @Expose
    @SerializedName("picture_small")
    private String pictureSmall;

    @Expose
    @SerializedName("stock_left")
    private int stockLeft;

    @Expose
    @SerializedName("expired")
    private String expired;

    @Expose
    @SerializedName("value")
    private int value;

    @Expose
    @SerializedName("type")
    private Type type;

    @Expose
    @SerializedName("tos")
    private String[] tos;

    @Expose
    @SerializedName("params")
    private Param[] params;

    @Expose
    @SerializedName("need_confirm_page")
    private boolean needConfirmPage;

    /**
     * Gson and code that fills the object through setters use this constructor.
     */
    public Reward() {}

    /**
     * Reads must stay in the exact order of writeToParcel. Inserting or moving a read shifts every
     * later field.
     */
    protected Reward(Parcel in) {
        sequence = in.readInt();
        id = in.readString();
        companyId = in.readString();
        companyName = in.readString();
        timestamp = in.readLong();
        name = in.readString();
        description = in.readString();
        logo = in.readString();
        picture = in.readString();
        logoSmall = in.readString();
        pictureSmall = in.readString();
        stockLeft = in.readInt();
        expired = in.readString();
        value = in.readInt();
        int typeOrdinal = in.readInt();
        // -1 is the marker writeToParcel uses for a null type. Any other value indexes the enum,
        // so writer and reader must share one constant order.
        type = typeOrdinal < 0 ? null : Type.values()[typeOrdinal];
        // Returns null when a null array was written, so a missing tos stays null rather than
        // empty.
        tos = in.createStringArray();
        // Rebuilds each Param through its CREATOR. A null params array written by writeTypedArray
        // comes back null.
        params = in.createTypedArray(Param.CREATOR);
        needConfirmPage = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild Rewards and Reward arrays from a Parcel.
     */
    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel in) {
            return new Reward(in);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeString(id);
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeString(picture);
        dest.writeString(logoSmall);
        dest.writeString(pictureSmall);
        dest.writeInt(stockLeft);
        dest.writeString(expired);
        dest.writeInt(value);
        // An enum is stored by ordinal, for example ELECTRONIC as 0 and PHYSIC as 1. -1 stands for
        // null.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeStringArray(tos);
        // flags are passed on so each Param's writeToParcel gets the same context.
        dest.writeTypedArray(params, flags);
        // A boolean is stored as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (needConfirmPage ? 1 : 0));
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public void setPictureSmall(String pictureSmall) {
        this.pictureSmall = pictureSmall;
    }

    public void setStockLeft(int stockLeft) {
        this.stockLeft = stockLeft;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, so changes through it show up in this Reward.
     */
    public String[] getTos() {
        return tos;
    }

    public void setTos(String[] tos) {
        this.tos = tos;
    }

    public void setParams(Param[] params) {
        this.params = params;
    }

    public boolean isNeedConfirmPage() {
        return needConfirmPage;
    }

    public void setNeedConfirmPage(boolean needConfirmPage) {
        this.needConfirmPage = needConfirmPage;
    }

    /**
     * One detail the partner asks for when redeeming: the field's name and its description.
     */
    public static class Param implements Parcelable {
        @Expose
        @SerializedName("field")
        private String field;

        @Expose
        @SerializedName("description")
        private String description;

        /**
         * Used when a Param is built in code rather than parsed.
         */
        public Param(String field, String description) {
            this.field = field;
            this.description = description;
        }

        /**
         * Reads field then description, matching the order written below.
         */
        protected Param(Parcel in) {
            field = in.readString();
            description = in.readString();
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(field);
            dest.writeString(description);
        }
    }
}
