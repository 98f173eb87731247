/*
 * Response reading data as StoreResults, the same shape that WrapperInterestStore maps.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.StoreResults;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperSearchStore extends ResponseData {

    @SerializedName("data")
    @Expose
    StoreResults storeResults;

    public StoreResults getStoreResults() {
        return storeResults;
    }
}
