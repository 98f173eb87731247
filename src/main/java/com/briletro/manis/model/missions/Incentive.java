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
        // A flag byte marks whether an amount follows, so a null amount survives a round trip.
        amount = in.readByte() == 0 ? null : in.readInt();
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
        // A flag byte precedes the amount, so a parsed Incentive whose JSON lacked "amount"
        // can still be parcelled.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(amount);
        }
    }
}
