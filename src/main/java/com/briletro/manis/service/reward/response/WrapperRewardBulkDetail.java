/*
 * Gson response parsing "data" into a RewardBulkDetail. With no setter, only deserialization fills
 * the field, and it stays null if the key is absent.
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.rewardbulkdetail.RewardBulkDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRewardBulkDetail extends ResponseRewardApi {

    @SerializedName("data")
    @Expose
    private RewardBulkDetail rewardBulkDetail;

    public RewardBulkDetail getRewardBulkDetail() {
        return rewardBulkDetail;
    }
}
