/*
 * Response type that adds to ResponseData the LuckyDrawWinnerData read from data, returned by
 * getLuckyDrawWinnerData.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawWinnerData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawWinner extends ResponseData {

    @SerializedName("data")
    @Expose
    LuckyDrawWinnerData luckyDrawWinnerData;

    public LuckyDrawWinnerData getLuckyDrawWinnerData() {
        return luckyDrawWinnerData;
    }
}
