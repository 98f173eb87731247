/*
 * Response type whose "data" member becomes a StoreDetail; unlike most wrappers, it also has a
 * setter.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.StoreDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperStoreDetail extends ResponseData {

    @Expose
    @SerializedName("data")
    StoreDetail storeDetail;

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }

    /**
     * Lets callers replace the parsed detail after deserialization, so the getter returns whatever
     * was set last.
     */
    public void setStoreDetail(StoreDetail storeDetail) {
        this.storeDetail = storeDetail;
    }
}
