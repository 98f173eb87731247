/*
 * Parcelable without fields: nothing is written or read, so any OtpData sent through a Parcel
 * comes back empty, and Gson maps no reply property into it.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of an OTP request.
 */
public class OtpData implements Parcelable {

    public OtpData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected OtpData(Parcel in) {
    }

    /**
     * Android finds this field by name when unparcelling; createFromParcel reads no bytes.
     */
    public static final Creator<OtpData> CREATOR = new Creator<OtpData>() {
        @Override
        public OtpData createFromParcel(Parcel source) {
            return new OtpData(source);
        }

        @Override
        public OtpData[] newArray(int size) {
            return new OtpData[size];
        }
    };
}
