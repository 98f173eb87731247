/*
 * Response whose data field is read as a Point, the same shape that WrapperPoint maps.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Point;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperRedeemCloseFailed extends ResponseData {

    @SerializedName("data")
    @Expose
    Point point;

    public Point getPoint() {
        return point;
    }
}
