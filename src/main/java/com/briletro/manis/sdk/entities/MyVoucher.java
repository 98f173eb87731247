/*
 * Carries only the voucher name, which is read-only and null when the reply omits it.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A voucher bought from the Manis Rewards API.
 */
public class MyVoucher {

    @Expose @SerializedName("name")
    private String name;

    public MyVoucher() {
    }

    public String getName() {
        return name;
    }
}
