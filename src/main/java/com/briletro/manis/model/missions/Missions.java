/*
 * Describes one mission as parsed by Gson from JSON: its ids, name and description, dates, sharing
 * settings, and a nested Incentive and Asset. As a Parcelable, writeToParcel flattens every field,
 * including the two nested Parcelables, and the Parcel constructor reads them back in the
 * identical order. The Integer getters box int fields, so they never return null.
 */
package com.briletro.manis.model.missions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Missions implements Parcelable {

    /**
     * Numeric and several string fields start at 0 or an empty string so a payload lacking them
     * still leaves usable values; tnc, hashTag, missionStatus and the two date descriptions have
     * no default and stay null when absent.
     */
    @Expose
    @SerializedName("missionId")
    private int missionId = 0;
    @Expose
    @SerializedName("missionTypeId")
    private int missionTypeId = 0;
    @Expose
    @SerializedName("missionName")
    private String missionName = "";
    @Expose
    @SerializedName("voucherId")
    private String voucherId = "";
    @Expose
    @SerializedName("missionTypeName")
    private String missionTypeName = "";
    @Expose
    @SerializedName("missionDescription")
    private String missionDescription = "";
    @Expose
    @SerializedName("shareExperienceTypeId")
    private int shareExperienceTypeId = 0;
    @Expose
    @SerializedName("shareExperinceMinimumFriends")
    private int shareExperinceMinimumFriends = 0;
    /**
     * Stored as a 32-bit int, so a JSON number outside int range makes Gson parsing fail.
     */
    @Expose
    @SerializedName("startDate")
    private int startDate = 0;
    @Expose
    @SerializedName("endDate")
    private int endDate = 0;
    @Expose
    @SerializedName("incentive")
    private Incentive incentive;
    @Expose
    @SerializedName("asset")
    private Asset asset;
    @Expose
    @SerializedName("tnc")
    private String tnc;
    @Expose
    @SerializedName("hashTag")
    private String hashTag;
    @Expose
    @SerializedName("missionStatus")
    private String missionStatus;
    @Expose
    @SerializedName("startDateDescription")
    private String startDateDescription;
    @Expose
    @SerializedName("endDateDescription")
    private String endDateDescription;

    /**
     * Gson builds instances through this constructor, which is why the field initializers above
     * take effect during parsing.
     */
    public Missions() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: ten strings and nested objects,
     * then the six ints, then voucherId last; any change to one method must be mirrored in the
     * other.
     */
    protected Missions(Parcel in) {
        missionTypeName = in.readString();
        missionDescription = in.readString();
        missionName = in.readString();
        // Passing the nested class's loader lets the Parcel find the CREATOR of Incentive and
        // Asset; a null written on the other side comes back as null.
        incentive = in.readParcelable(Incentive.class.getClassLoader());
        asset = in.readParcelable(Asset.class.getClassLoader());
        tnc = in.readString();
        hashTag = in.readString();
        missionStatus = in.readString();
        startDateDescription = in.readString();
        endDateDescription = in.readString();
        missionId = in.readInt();
        missionTypeId = in.readInt();
        shareExperienceTypeId = in.readInt();
        shareExperinceMinimumFriends = in.readInt();
        startDate = in.readInt();
        endDate = in.readInt();
        voucherId = in.readString();
    }


    public static final Parcelable.Creator<Missions> CREATOR = new Parcelable.Creator<Missions>() {

        @Override
        public Missions createFromParcel(Parcel in) {
            return new Missions(in);
        }

        @Override
        public Missions[] newArray(int size) {
            return new Missions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(missionTypeName);
        parcel.writeString(missionDescription);
        parcel.writeString(missionName);
        // The flags argument is passed through unchanged to the nested objects' writeToParcel.
        parcel.writeParcelable(incentive, i);
        parcel.writeParcelable(asset, i);
        parcel.writeString(tnc);
        parcel.writeString(hashTag);
        parcel.writeString(missionStatus);
        parcel.writeString(startDateDescription);
        parcel.writeString(endDateDescription);
        parcel.writeInt(missionId);
        parcel.writeInt(missionTypeId);
        parcel.writeInt(shareExperienceTypeId);
        parcel.writeInt(shareExperinceMinimumFriends);
        parcel.writeInt(startDate);
        parcel.writeInt(endDate);
        parcel.writeString(voucherId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMissionTypeName() {
        return missionTypeName;
    }

    /**
     * Autoboxes the int field, so the result is never null; when JSON omitted missionId it is 0.
     */
    public Integer getMissionId() {
        return missionId;
    }

    public Integer getMissionTypeId() {
        return missionTypeId;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getShareExperienceTypeId() {
        return shareExperienceTypeId;
    }

    public int getShareExperinceMinimumFriends() {
        return shareExperinceMinimumFriends;
    }

    public Incentive getIncentive() {
        return incentive;
    }

    public Asset getAsset() {
        return asset;
    }

    public String getTnc() {
        return tnc;
    }

    public String getHashTag() {
        return hashTag;
    }

    public String getMissionStatus() {
        return missionStatus;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public String getStartDateDescription() {
        return startDateDescription;
    }

    public String getEndDateDescription() {
        return endDateDescription;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getMissionDescription() {
        return missionDescription;
    }
}
