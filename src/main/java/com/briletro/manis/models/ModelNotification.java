/*
 * Each row is built field by field through setters, and every field keeps its default until it is
 * set.
 */
package com.briletro.manis.models;

/**
 * A sample notification row: picture and type icon (drawable ids), title, place, time label and
 * read state.
 */
public class ModelNotification {

    private int img;
    private int imgType;
    private String title;
    private String location;
    /**
     * time holds a display label, so nothing here parses or sorts it.
     */
    private String time;
    /**
     * Starts false, so a row counts as unread until setRead(true) is called.
     */
    private boolean read;

    public void setImg(int img) {
        this.img = img;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
