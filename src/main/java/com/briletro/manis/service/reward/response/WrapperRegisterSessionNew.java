/*
 * Gson response for the new register-session call, mapping the JSON "data" object onto a
 * RegisterRewardSessionNew alongside the common fields inherited from ResponseRewardApi. The
 * setter lets code fill one by hand.
 */
package com.briletro.manis.service.reward.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRegisterSessionNew extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    private RegisterRewardSessionNew registerRewardSessionNew;

    public RegisterRewardSessionNew getRegisterRewardSessionNew() {
        return registerRewardSessionNew;
    }

    public void setRegisterRewardSessionNew(RegisterRewardSessionNew registerRewardSessionNew) {
        this.registerRewardSessionNew = registerRewardSessionNew;
    }
}
