package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.ViewHistoryResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response type that reads the "data" member into a ViewHistoryResult, next to the fields
 * ResponseData supplies.
 */
public class WrapperViewHistory extends ResponseData {

    @Expose
    @SerializedName("data")
    ViewHistoryResult viewHistoryResult;

    public ViewHistoryResult getViewHistoryResult() {
        return viewHistoryResult;
    }
}
