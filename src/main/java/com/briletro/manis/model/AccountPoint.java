/*
 * Holds a single integer point count read from the JSON key point.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountPoint {

    @Expose
    @SerializedName("point")
    public int point;

    public int getPoint() {
        return point;
    }

}
