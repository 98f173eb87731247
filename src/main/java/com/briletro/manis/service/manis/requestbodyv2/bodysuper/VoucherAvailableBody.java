/*
 * Request body of four protected strings, token, session, module and action, written by Gson under
 * the same keys. It has no setters or constructor logic, so only subclasses or code in this
 * package can fill them.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherAvailableBody {

    @SerializedName("token")
    @Expose
    protected String token;

    @SerializedName("session")
    @Expose
    protected String session;

    @SerializedName("module")
    @Expose
    protected String module;

    @SerializedName("action")
    @Expose
    protected String action;


}
