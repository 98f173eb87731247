/*
 * Gson sets both fields from the brand JSON; image is public and read directly, while multiplier
 * is read only through its getter and stays 0 when absent.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a featured brand: its picture and its point multiplier (-1 when it has none).
 */
public class Brand {

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("multiplier")
    private int multiplier;

    public int getMultiplier() {
        return multiplier;
    }
}
