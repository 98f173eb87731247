/*
 * Response type that parses the "data" member into a SnapTerm, read through the getter; all other
 * fields come from ResponseData.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapTerm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperSnapTerms extends ResponseData {

    @Expose
    @SerializedName("data")
    private SnapTerm snapTerm;

    public SnapTerm getSnapTerm() {
        return snapTerm;
    }
}
