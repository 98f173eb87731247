/*
 * Gson response type that maps the JSON "data" member to a SnapStoreResult, on top of what
 * ResponseData maps.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapStoreResult;
import com.google.gson.annotations.SerializedName;

public class WrapperSnapStore extends ResponseData {

    @SerializedName("data")
    SnapStoreResult snapStoreResult;

    public SnapStoreResult getSnapStoreResult() {
        return snapStoreResult;
    }
}
