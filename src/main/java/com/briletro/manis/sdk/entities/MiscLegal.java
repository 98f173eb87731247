/*
 * Read-only holder filled by Gson; nothing sets defaults, so title or content is null when the
 * reply omits it.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One legal text (terms, privacy): its title and HTML content.
 */
public class MiscLegal {

    @Expose @SerializedName("title")
    private String title;

    @Expose @SerializedName("content")
    private String content;

    public MiscLegal() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
