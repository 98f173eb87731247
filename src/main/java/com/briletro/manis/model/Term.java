/*
 * Holds a type, title and content triple parsed from the JSON keys of the same names, with getters
 * only and no setters.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Term {

    @Expose
    @SerializedName("type")
    String type;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
