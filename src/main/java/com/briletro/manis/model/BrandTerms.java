/*
 * Carries the terms text parsed from the JSON key terms, read through a single getter.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandTerms {

    @SerializedName("terms")
    @Expose
    private String terms;

    /**
     * @return The terms
     */
    public String getTerms() {
        return terms;
    }

}
