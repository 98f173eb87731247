/*
 * Holds one interest entry with an id, name, pinned flag, count and a nested StoreAsset, read from
 * JSON by Gson and passed as a Parcelable. writeToParcel and the Parcel constructor use the same
 * field order.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreInterestsItem implements Parcelable {

    @Expose @SerializedName("id")
    public Integer id;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("pinned")
    public boolean pinned;

    @Expose @SerializedName("count")
    public int count;

    @Expose @SerializedName("assets")
    public StoreAsset assets;

    public StoreInterestsItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes the Integer id, so id must be non-null whenever the item is parcelled.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.count);
        dest.writeParcelable(this.assets, flags);
    }

    protected StoreInterestsItem(Parcel in) {
        // The int from readInt is autoboxed, so an item rebuilt from a Parcel always has a
        // non-null id.
        this.id = in.readInt();
        this.name = in.readString();
        this.pinned = in.readByte() != 0;
        this.count = in.readInt();
        // readParcelable uses the StoreAsset class loader to rebuild the nested assets, or gives
        // null if null was written.
        this.assets = in.readParcelable(StoreAsset.class.getClassLoader());
    }

    public static final Creator<StoreInterestsItem> CREATOR = new Creator<StoreInterestsItem>() {
        @Override
        public StoreInterestsItem createFromParcel(Parcel source) {
            return new StoreInterestsItem(source);
        }

        @Override
        public StoreInterestsItem[] newArray(int size) {
            return new StoreInterestsItem[size];
        }
    };
}
