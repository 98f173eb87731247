/*
 * ResponseData subtype whose data field is parsed into WrapperStatistic, another type from this
 * same package.
 */
package com.briletro.manis.service.manis.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperDataStatistic extends ResponseData {

    @SerializedName("data")
    @Expose
    private WrapperStatistic wrapperStatistic;

    public WrapperStatistic getWrapperStatistic() {
        return wrapperStatistic;
    }
}
