/*
 * A brand as Gson reads it from the API: an id usable in a request's brandIds, and a display name.
 */
package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * A brand rewards can be filtered by.
 */
public class Brand {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
