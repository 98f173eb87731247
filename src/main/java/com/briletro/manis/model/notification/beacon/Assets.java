/*
 * Holds a photo and a banner string parsed by Gson from JSON; nothing in the class sets them
 * besides Gson.
 */
package com.briletro.manis.model.notification.beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assets {
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("banner")
    private String banner;

    public String getPhoto() {
        return photo;
    }

    public String getBanner() {
        return banner;
    }
}
