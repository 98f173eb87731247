/*
 * Response holding a LuckyDrawTerm from the data field. It is public with a setter, so the value
 * Gson parsed can be replaced afterwards.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawTerm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawTerm extends ResponseData {

    @SerializedName("data")
    @Expose
    public LuckyDrawTerm luckyDrawTerm;

    public LuckyDrawTerm getLuckyDrawTerm() {
        return luckyDrawTerm;
    }

    public void setLuckyDrawTerm(LuckyDrawTerm luckyDrawTerm) {
        this.luckyDrawTerm = luckyDrawTerm;
    }
}
