/*
 * Gson response whose "data" object is parsed into the rewardbulk package's Data model, exposed
 * read-only through getData.
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.rewardbulk.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRewardBulk extends ResponseRewardApi {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
