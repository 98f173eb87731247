package com.briletro.manis.model.missions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable reward description for a mission. The read order must mirror writeToParcel.
 */
public class Incentive implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("form")
    private String form;
    @Expose
    @SerializedName("amount")
    private Integer amount;

    protected Incentive(Parcel in) {
        id = in.readString();
        form = in.readString();
        // readInt always yields a value, so a round trip never restores a null amount.
        amount = in.readInt();
    }

    public static final Creator<Incentive> CREATOR = new Creator<Incentive>() {
        @Override
        public Incentive createFromParcel(Parcel in) {
            return new Incentive(in);
        }

        @Override
        public Incentive[] newArray(int size) {
            return new Incentive[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getForm() {
        return form;
    }

    public Integer getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(form);
        // A null amount throws a NullPointerException when unboxed here, so a parsed Incentive
        // whose JSON lacked "amount" cannot be parcelled.
        dest.writeInt(amount);
    }
}
