/*
 * Inherits success and message from ResponseData and adds the parsed data.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Versioning;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "data" object is parsed into a Versioning.
 */
public class WrapperVersioning extends ResponseData {

    /**
     * Package-private; null when "data" is missing or null in the reply.
     */
    @SerializedName("data")
    @Expose
    Versioning versioning;

    public Versioning getVersioning() {
        return versioning;
    }
}
