/*
 * Response mapping data to a Redeem object. A setter exists next to the getter, so code can
 * replace the parsed value.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Redeem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperOfferClaim extends ResponseData {

    @SerializedName("data")
    @Expose
    private Redeem redeem;

    public Redeem getRedeem() {
        return redeem;
    }

    public void setRedeem(Redeem redeem) {
        this.redeem = redeem;
    }
}
