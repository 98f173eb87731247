/*
 * Maps data to SnapTermLuckyDraw; it extends no response base class, so this field is all that is
 * read.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapTermLuckyDraw;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperSnapEarnTicketTerms {

    @SerializedName("data")
    @Expose
    private SnapTermLuckyDraw snapTermLuckyDraw;

    public SnapTermLuckyDraw getSnapTermLuckyDraw() {
        return snapTermLuckyDraw;
    }
}
