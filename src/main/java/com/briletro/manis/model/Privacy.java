/*
 * Holds a type, title and content string, exposed only through getters with no setters.
 */
package com.briletro.manis.model;

public class Privacy {

    String type;
    String title;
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
