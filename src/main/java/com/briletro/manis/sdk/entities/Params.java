/*
 * Read-only pair filled by Gson and parcelled as two strings, field first and description second;
 * RewardDetail rebuilds arrays of it through CREATOR.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One input field a reward asks for at redemption, with its description.
 */
public class Params implements Parcelable {

    @Expose @SerializedName("field")
    private String field;

    /**
     * The JSON key is description while the Java field is descriptionX. Renaming the field keeps
     * the mapping; changing the SerializedName value breaks it.
     */
    @Expose @SerializedName("description")
    private String descriptionX;

    public Params() {
    }

    public String getField() {
        return field;
    }

    public String getDescriptionX() {
        return descriptionX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.field);
        dest.writeString(this.descriptionX);
    }

    protected Params(Parcel in) {
        this.field = in.readString();
        this.descriptionX = in.readString();
    }

    /**
     * createTypedArray(Params.CREATOR) in RewardDetail depends on this field, since typed arrays
     * carry no class names.
     */
    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
}
