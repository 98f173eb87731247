/*
 * Response type whose "data" member is a JSON array, parsed into Term[]; the getter returns that
 * same array.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Term;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperTerm extends ResponseData {

    @Expose
    @SerializedName("data")
    private Term[] term;

    public Term[] getTerm() {
        return term;
    }
}
