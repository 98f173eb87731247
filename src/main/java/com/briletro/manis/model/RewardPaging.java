/*
 * The class has no fields, so parcelling carries no data: the Parcel constructor reads nothing and
 * createFromParcel yields an empty object.
 */
package com.briletro.manis.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model for a page of rewards; Parcelable so that its wrapper can be passed between components.
 */
public class RewardPaging implements Parcelable {

    public RewardPaging() {
    }

    protected RewardPaging(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here in the order the Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RewardPaging> CREATOR = new Creator<RewardPaging>() {
        @Override
        public RewardPaging createFromParcel(Parcel source) {
            return new RewardPaging(source);
        }

        @Override
        public RewardPaging[] newArray(int size) {
            return new RewardPaging[size];
        }
    };
}
