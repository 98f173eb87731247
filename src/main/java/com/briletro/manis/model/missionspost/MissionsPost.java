/*
 * Carries an incentive and a description parsed by Gson from JSON, exposing both read-only through
 * two getters.
 */
package com.briletro.manis.model.missionspost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissionsPost {
    @Expose
    @SerializedName("incentive")
    private Incentive incentive;

    @Expose
    @SerializedName("description")
    private String description;

    public Incentive getIncentive() {
        return incentive;
    }

    public String getDescription() {
        return description;
    }
}
