/*
 * Request body that sends a list of integer ids, which Gson writes under the single JSON key id.
 */
package com.briletro.manis.service.manis.requestbody.interest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PinnedBody {

    @SerializedName("id")
    List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
