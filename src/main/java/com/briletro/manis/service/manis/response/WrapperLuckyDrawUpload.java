/*
 * Response holding the LuckyDrawUpload parsed from data. The field is public and settable, so
 * callers may read it directly or swap in another upload result.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LuckyDrawUpload;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLuckyDrawUpload extends ResponseData {

    @SerializedName("data")
    @Expose
    public LuckyDrawUpload luckyDrawUpload;

    public LuckyDrawUpload getLuckyDrawUpload() {
        return luckyDrawUpload;
    }

    public void setLuckyDrawUpload(LuckyDrawUpload luckyDrawUpload) {
        this.luckyDrawUpload = luckyDrawUpload;
    }
}
