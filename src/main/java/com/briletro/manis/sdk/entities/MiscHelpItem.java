/*
 * Gson fills the title and the list of HelpChildItem articles. The initializer keeps the list
 * non-null when the key is absent, but a JSON null replaces it with null.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One help topic with its articles.
 */
public class MiscHelpItem {

    @Expose @SerializedName("title")
    private String title;

    @Expose @SerializedName("children")
    private ArrayList<HelpChildItem> children = new ArrayList<>();

    public MiscHelpItem() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, so changes made by the caller change this item.
     */
    public ArrayList<HelpChildItem> getChildren() {
        return children;
    }
}
