/*
 * Holds one input id and value pair passed to redemption calls, named inputsId and inputsValue in
 * Gson JSON and made Parcelable so Android can rebuild it from a Parcel.
 */
package com.briletro.sdk.reward.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * input value given for a voucher on redemption
 */

public class VoucherInput implements Parcelable {


    @SerializedName("inputsId")
    private String inputId;

    @SerializedName("inputsValue")
    private String value;

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<VoucherInput> CREATOR = new Creator<VoucherInput>() {
        public VoucherInput createFromParcel(Parcel in) {
            return new VoucherInput(in);
        }

        public VoucherInput[] newArray(int size) {
            return new VoucherInput[size];
        }
    };

    public VoucherInput() {

    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other would swap id and value.
     */
    private VoucherInput(Parcel in) {
        inputId = in.readString();
        value = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inputId);
        dest.writeString(value);
    }

    public int describeContents() {
        return 0;
    }

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
