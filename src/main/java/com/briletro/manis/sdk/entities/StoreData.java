/*
 * Gson fills a store from a list reply, and Parcel lets the whole store, nested objects included,
 * pass between Android components. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, and the nested StoreAsset, Category, Coordinate and StoreHas objects go through
 * their own CREATORs. Boxed fields (Integer, Boolean) go through writeValue, so a missing JSON
 * value comes back as null, not as zero or false.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store in a list: its name, address, images, category, location (with the distance from
 * the caller) and whether it has offers or rewards.
 */
public class StoreData implements Parcelable {

    @Expose @SerializedName("id")
    public Integer id;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("address")
    public String address;

    @Expose @SerializedName("assets")
    public StoreAsset assets;

    @Expose @SerializedName("category")
    public Category category;

    @Expose @SerializedName("coordinate")
    public Coordinate coordinate;

    @Expose @SerializedName("has")
    public StoreHas has;

    @Expose @SerializedName("premium")
    public Boolean premium;

    /**
     * The category of a store.
     */
    public static class Category implements Parcelable {

        @Expose @SerializedName("id")
        public Integer id;

        @Expose @SerializedName("name")
        public String name;

        /**
         * Unlike id, parent is a primitive int, so a missing JSON value reads as 0, and it is
         * parcelled with writeInt.
         */
        @Expose @SerializedName("parent")
        public int parent;

        public Category() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value with its type, so a null id survives the round trip.
            // readValue then needs the Integer cast.
            dest.writeValue(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.parent);
        }

        protected Category(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.name = in.readString();
            this.parent = in.readInt();
        }

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel source) {
                return new Category(source);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };
    }


    public StoreData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        // writeParcelable records the nested object's class name and then its fields, or a null
        // marker when the field is null, so a store without assets or category still parcels.
        dest.writeParcelable(this.assets, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.coordinate, flags);
        dest.writeParcelable(this.has, flags);
        dest.writeValue(this.premium);
    }

    protected StoreData(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        // Each nested object is read with a class loader that can find its class. The order must
        // match writeToParcel exactly, since a Parcel keeps no field names.
        this.assets = in.readParcelable(StoreAsset.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        this.has = in.readParcelable(StoreHas.class.getClassLoader());
        this.premium = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
        @Override
        public StoreData createFromParcel(Parcel source) {
            return new StoreData(source);
        }

        @Override
        public StoreData[] newArray(int size) {
            return new StoreData[size];
        }
    };
}
