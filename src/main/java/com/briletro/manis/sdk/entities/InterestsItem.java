/*
 * Gson fills the public fields, and code may change them directly; a missing id reads as 0 and a
 * missing pinned as false.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One interest the member can pick, and whether it is picked (pinned).
 */
public class InterestsItem {

    @Expose @SerializedName("id")
    public int id;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("pinned")
    public boolean pinned;

    public InterestsItem() {
    }
}
