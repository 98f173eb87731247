/*
 * Response carrying a LuckyDrawCheckSnapable parsed from data. The field is public and also has a
 * setter, so code can replace the parsed value after deserialization.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawCheckSnapable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawCheckSnapable extends ResponseData {

    @SerializedName("data")
    @Expose
    public LuckyDrawCheckSnapable luckyDrawCheckSnapable;

    public LuckyDrawCheckSnapable getLuckyDrawCheckSnapable() {
        return luckyDrawCheckSnapable;
    }

    /**
     * Overwrites the value Gson parsed; any later getter call returns the new object.
     */
    public void setLuckyDrawCheckSnapable(LuckyDrawCheckSnapable luckyDrawCheckSnapable) {
        this.luckyDrawCheckSnapable = luckyDrawCheckSnapable;
    }
}
