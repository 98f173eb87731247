/*
 * Gson response mapping the JSON "data" object onto a Purchase. It is read-only through
 * getPurchase and null when the key is absent.
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.purchasevoucher.Purchase;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperTransactionStatus extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    private Purchase purchase;

    public Purchase getPurchase() {
        return purchase;
    }
}
