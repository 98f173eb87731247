/*
 * Gson fills title and value; only value has a setter, and it changes this object alone. A missing
 * value reads as false.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification channel setting ("sms", "push", "email") and whether it is on.
 */
public class NotificationItem {

    @Expose @SerializedName("title")
    private String title;

    @Expose @SerializedName("value")
    private boolean value;

    public NotificationItem() {
    }

    public String getTitle() {
        return title;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
