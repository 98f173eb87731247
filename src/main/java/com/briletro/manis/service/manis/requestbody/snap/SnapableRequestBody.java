/*
 * Request body with a company id and a merchant tier, written by Gson as com_id and merchant_tier;
 * both are filled only through the setters.
 */
package com.briletro.manis.service.manis.requestbody.snap;

import com.google.gson.annotations.SerializedName;

public class SnapableRequestBody {

    /**
     * A primitive int, so if setComId is never called it is still sent as 0 rather than left out.
     */
    @SerializedName("com_id")
    int comId;
    @SerializedName("merchant_tier")
    String merchantTier;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setMerchantTier(String merchantTier) {
        this.merchantTier = merchantTier;
    }
}
