/*
 * A category as Gson reads it from the API; its id goes into a request's categoryIds, and name is
 * for display.
 */
package com.briletro.sdk.reward.models;

import com.google.gson.annotations.SerializedName;

/**
 * A category rewards can be filtered by.
 */
public class Category {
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
