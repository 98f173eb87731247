/*
 * SplashScreenActivity compares status, ignoring case, with each VersioningStatus and shows
 * versionMessage in an error dialog when none matches.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the version check: the status names the VersioningStatus that acts on it.
 */
public class Versioning {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("version_message")
    private String versionMessage;

    public String getStatus() {
        return status;
    }

    public String getVersionMessage() {
        return versionMessage;
    }
}
