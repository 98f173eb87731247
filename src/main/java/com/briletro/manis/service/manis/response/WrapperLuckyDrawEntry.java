/*
 * Response type that adds the LuckyDrawEntryData parsed from data, returned by
 * getLuckyDrawEntryData with no copying.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawEntryData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawEntry extends ResponseData {

    @SerializedName("data")
    @Expose
    LuckyDrawEntryData luckyDrawEntryData;

    public LuckyDrawEntryData getLuckyDrawEntryData() {
        return luckyDrawEntryData;
    }
}
