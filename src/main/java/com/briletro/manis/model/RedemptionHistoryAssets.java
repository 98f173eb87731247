/*
 * Holds the thumbnail and logo image strings of a redemption history entry, and can be written to
 * and rebuilt from a Parcel for passing between Android components.
 */
package com.briletro.manis.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedemptionHistoryAssets implements Parcelable {

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("logo")
    private String logo;


    /**
     * Reads thumbnail then logo, the same order writeToParcel writes them; swapping either side
     * would exchange the two values.
     */
    public RedemptionHistoryAssets(Parcel in) {
        thumbnail = in.readString();
        logo = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances, including when an enclosing parcel calls
     * readParcelable.
     */
    public static final Parcelable.Creator<RedemptionHistoryAssets> CREATOR = new Parcelable.Creator<RedemptionHistoryAssets>() {
        @Override
        public RedemptionHistoryAssets createFromParcel(Parcel in) {
            return new RedemptionHistoryAssets(in);
        }

        @Override
        public RedemptionHistoryAssets[] newArray(int size) {
            return new RedemptionHistoryAssets[size];
        }
    };

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(logo);
    }
}
