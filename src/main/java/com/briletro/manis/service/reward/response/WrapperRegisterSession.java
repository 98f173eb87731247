/*
 * Gson response mapping "data" onto a RewardSession. This is the RewardSession in this response
 * package, not the preference class of the same name used by the request bodies.
 */
package com.briletro.manis.service.reward.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRegisterSession extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    private RewardSession rewardSession;

    public RewardSession getRewardSession() {
        return rewardSession;
    }

    public void setRewardSession(RewardSession rewardSession) {
        this.rewardSession = rewardSession;
    }
}
