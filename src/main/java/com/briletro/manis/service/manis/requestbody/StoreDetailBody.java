/*
 * Request body carrying a single store id, serialized as id; Expose only matters when Gson is
 * configured to require it.
 */
package com.briletro.manis.service.manis.requestbody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDetailBody {

    @SerializedName("id")
    @Expose
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
