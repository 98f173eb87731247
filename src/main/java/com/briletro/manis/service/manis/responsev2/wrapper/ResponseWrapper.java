/*
 * Base for the second response shape: Gson fills the "meta" and "status" members here, and the
 * subclasses shown add their own "data" field. Either getter returns null when its key is absent.
 */
package com.briletro.manis.service.manis.responsev2.wrapper;

import com.briletro.manis.service.manis.responsev2.meta.Meta;
import com.briletro.manis.service.manis.responsev2.status.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseWrapper {

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("status")
    private Status status;

    public Meta getMeta() {
        return meta;
    }

    public Status getStatus() {
        return status;
    }
}
