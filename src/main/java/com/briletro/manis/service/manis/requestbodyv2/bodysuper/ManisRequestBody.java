/*
 * Holds a module and an action string under the same JSON keys; the fields are protected and have
 * no setters, so subclasses or code in this package assign them.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManisRequestBody {

    @SerializedName("module")
    @Expose
    protected String module;
    @SerializedName("action")
    @Expose
    protected String action;


}
