/*
 * Gson response turning the "data" array into a list of RewardCategoryList. The list stays null
 * when the JSON lacks that key, so callers should check before iterating.
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.RewardCategoryList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrapperRewardCategoryList extends ResponseRewardApi {
    @SerializedName("data")
    @Expose
    private List<RewardCategoryList> getRewardCategoryList = null;

    public List<RewardCategoryList> getGetRewardCategoryList() {
        return getRewardCategoryList;
    }
}
