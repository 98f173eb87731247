/*
 * Response type that adds to ResponseData the RewardRedeem read from the data field, returned by
 * getRewardRedeem.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.rewardredeem.RewardRedeem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRewardRedeem extends ResponseData {

    @SerializedName("data")
    @Expose
    RewardRedeem rewardRedeem;

    public RewardRedeem getRewardRedeem() {
        return rewardRedeem;
    }
}
