/*
 * Response type that adds to ResponseData the LuckyDrawScreen read from data, returned by
 * getLuckyDrawScreen.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawScreen;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawScreen extends ResponseData {

    @SerializedName("data")
    @Expose
    LuckyDrawScreen luckyDrawScreen;

    public LuckyDrawScreen getLuckyDrawScreen() {
        return luckyDrawScreen;
    }
}
