/*
 * Gson response holding a RewardPaging under "data". It is also Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must stay in step, and
 * Android uses CREATOR to rebuild the object.
 */
package com.briletro.manis.service.reward.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.briletro.manis.model.RewardPaging;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperMyVoucher extends ResponseRewardApi implements Parcelable {
    @SerializedName("data")
    @Expose
    private RewardPaging rewardPaging;

    public RewardPaging getRewardPaging() {
        return rewardPaging;
    }

    public void setRewardPaging(RewardPaging rewardPaging) {
        this.rewardPaging = rewardPaging;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rewardPaging, flags);
    }

    public WrapperMyVoucher() {
    }

    protected WrapperMyVoucher(Parcel in) {
        // Reads back the single value that writeToParcel wrote. RewardPaging's class loader lets
        // the nested Parcelable type be resolved.
        this.rewardPaging = in.readParcelable(RewardPaging.class.getClassLoader());
    }

    public static final Creator<WrapperMyVoucher> CREATOR = new Creator<WrapperMyVoucher>() {
        @Override
        public WrapperMyVoucher createFromParcel(Parcel source) {
            return new WrapperMyVoucher(source);
        }

        @Override
        public WrapperMyVoucher[] newArray(int size) {
            return new WrapperMyVoucher[size];
        }
    };
}
