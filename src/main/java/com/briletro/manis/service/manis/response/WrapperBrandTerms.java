/*
 * Extends ResponseRewardApi instead of ResponseData, and adds the BrandTerms read from the data
 * field, returned by getBrandTerms.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.BrandTerms;
import com.briletro.manis.service.reward.response.ResponseRewardApi;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperBrandTerms extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    BrandTerms brandTerms;

    public BrandTerms getBrandTerms() {
        return brandTerms;
    }
}
