/*
 * Gson fills results from the "results" key. It stays null when the key is missing.
 */
package com.briletro.manis.sdk.rest.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a list call's results.
 */
public class PageResponse<T> {
    @Expose
    @SerializedName("results")
    public ArrayList<T> results;
}
