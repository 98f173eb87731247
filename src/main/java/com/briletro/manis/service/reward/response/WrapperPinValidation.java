package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.redeempinvalidation.RedeemPinValidation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pin-validation reply, read only. It has no setter, so only Gson fills the field.
 */
public class WrapperPinValidation extends ResponseRewardApi {

    @SerializedName("data")
    @Expose
    private RedeemPinValidation redeemPinValidation;

    public RedeemPinValidation getRedeemPinValidation() {
        return redeemPinValidation;
    }

}
