/*
 * Response type that adds a Point parsed from the data field, returned by getPoint.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Point;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperPoint extends ResponseData {

    @SerializedName("data")
    @Expose
    Point point;

    public Point getPoint() {
        return point;
    }
}
