/*
 * A read-only view of one catalogue entry as Gson maps it from the API: id, display name, the int
 * point value and the address of the large image.
 */
package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reward (voucher) of the catalogue.
 */
public class Reward {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("point")
    private int point;

    @SerializedName("imageLarge")
    private String imageLarge;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getImageLarge() {
        return imageLarge;
    }
}
