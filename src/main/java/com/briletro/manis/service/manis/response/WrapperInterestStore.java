/*
 * Response that reads its data field as StoreResults, the same shape that WrapperSearchStore
 * reads.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.StoreResults;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperInterestStore extends ResponseData {

    @SerializedName("data")
    @Expose
    StoreResults storeResults;

    public StoreResults getStoreResults() {
        return storeResults;
    }
}
