/*
 * Gson response for the new get-session call, mapping the JSON "data" object onto a
 * RewardGetSessionNew next to the common fields inherited from ResponseRewardApi.
 */
package com.briletro.manis.service.reward.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperGetSessionNew extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    private RewardGetSessionNew rewardGetSessionNew;

    public RewardGetSessionNew getRewardGetSessionNew() {
        return rewardGetSessionNew;
    }

    public void setRewardGetSessionNew(RewardGetSessionNew rewardGetSessionNew) {
        this.rewardGetSessionNew = rewardGetSessionNew;
    }
}
