/*
 * Response mapping data to RedemptionHistoryData; the getter for it is named getClaimedData.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.RedemptionHistoryData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRedemptionHistory extends ResponseData {

    @SerializedName("data")
    @Expose
    private RedemptionHistoryData data;

    public RedemptionHistoryData getClaimedData() {
        return data;
    }
}
