/*
 * Holds only the member currency's iso2 code, which is null when the JSON leaves it out.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the member's currency.
 */
public class Currency {

    @Expose
    @SerializedName("iso2")
    private String iso2;

    public String getIso2() {
        return iso2;
    }
}
