/*
 * Response type that reads the JSON "data" member into a SnapableLuckyDraw, next to the inherited
 * ResponseData fields.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapableLuckyDraw;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperSnapable extends ResponseData {

    /**
     * Expose keeps this field when the Gson instance is built to skip fields without it.
     */
    @Expose
    @SerializedName("data")
    private SnapableLuckyDraw snapableLuckyDraw;

    public SnapableLuckyDraw getSnapableLuckyDraw() {
        return snapableLuckyDraw;
    }
}
