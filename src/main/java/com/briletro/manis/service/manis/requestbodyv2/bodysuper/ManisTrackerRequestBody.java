/*
 * Request body whose function and command are fixed by field initializers and whose list of
 * ManisTracker entries is sent under param. The no-argument constructor sets nothing, so
 * setManisTrackers must be called to send any entries.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import com.briletro.manis.model.tracker.ManisTracker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManisTrackerRequestBody {

    @Expose
    @SerializedName("function")
    private String function = "trackMeManis";

    @Expose
    @SerializedName("command")
    private String command = "Route";

    /**
     * Null until setManisTrackers runs; Gson leaves null fields out by default, so param is then
     * missing from the output.
     */
    @Expose
    @SerializedName("param")
    private List<ManisTracker> manisTrackers;

    public ManisTrackerRequestBody() {

    }

    public void setManisTrackers(List<ManisTracker> manisTrackers) {
        this.manisTrackers = manisTrackers;
    }
}
