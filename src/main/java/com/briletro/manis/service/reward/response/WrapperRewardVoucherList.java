/*
 * Gson response parsing "data" into the rewardvoucher package's Data model, a separate type from
 * the rewardbulk Data used by WrapperRewardBulk.
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.rewardvoucher.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRewardVoucherList extends ResponseRewardApi {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
