/*
 * Extends RewardResponse rather than ResponseData and maps data to RewardPaging. The field is
 * public and has a setter, so it can be replaced after parsing.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.RewardPaging;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperReward extends RewardResponse {

    @SerializedName("data")
    @Expose
    public RewardPaging rewardPaging;

    public RewardPaging getRewardPaging() {
        return rewardPaging;
    }

    public void setRewardPaging(RewardPaging rewardPaging) {
        this.rewardPaging = rewardPaging;
    }
}
