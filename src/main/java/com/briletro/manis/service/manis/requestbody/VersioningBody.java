/*
 * Serializes as a "platform" key and a "version" key.
 */
package com.briletro.manis.service.manis.requestbody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the version check: the platform and the installed app version.
 */
public class VersioningBody {

    /**
     * Fixed at "android"; the constructor sets only the version.
     */
    @SerializedName("platform")
    @Expose
    private String platform = "android";

    @SerializedName("version")
    @Expose
    private String version;

    /**
     * Under Gson's defaults a null version leaves the "version" key out.
     */
    public VersioningBody(String version) {
        this.version = version;
    }
}
