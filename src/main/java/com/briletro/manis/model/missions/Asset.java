/*
 * Holds four strings for a mission's logo, icon, banner and mission icon, filled by Gson from JSON
 * and carried between Android components as a Parcelable. writeToParcel writes them in a fixed
 * order and the Parcel constructor reads them back in that same order.
 */
package com.briletro.manis.model.missions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Asset implements Parcelable {
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("iconMission")
    private String iconMission;


    /**
     * The read order must match writeToParcel exactly; a swap would silently put one string into
     * another field.
     */
    protected Asset(Parcel in) {
        logo = in.readString();
        icon = in.readString();
        banner = in.readString();
        iconMission = in.readString();
    }

    /**
     * Parcel.readParcelable in Missions uses this creator to rebuild the nested asset.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public String getLogo() {
        return logo;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getIconMission() {
        return iconMission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeString(icon);
        dest.writeString(banner);
        dest.writeString(iconMission);
    }
}
