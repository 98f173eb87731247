/*
 * Gson response type mapping "data" to StoreResults; the field stays null when the reply has no
 * "data" key.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.StoreResults;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperStore extends ResponseData {

    @Expose
    @SerializedName("data")
    StoreResults storeResults;

    public StoreResults getStoreResults() {
        return storeResults;
    }
}
