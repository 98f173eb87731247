/*
 * Read-only holder that Gson fills from JSON; nothing sets defaults, so title and content stay
 * null when the reply omits them.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One help article: its title and HTML content.
 */
public class HelpChildItem {

    @Expose @SerializedName("title")
    private String title;

    @Expose @SerializedName("content")
    private String content;

    public HelpChildItem() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
