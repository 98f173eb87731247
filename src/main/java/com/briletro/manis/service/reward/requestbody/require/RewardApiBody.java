/*
 * Holds the common JSON fields for request bodies that need no stored session. The token has a
 * fixed default, and subclasses assign module and action in their constructors.
 */
package com.briletro.manis.service.reward.requestbody.require;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardApiBody {

    @SerializedName("token")
    @Expose
    protected String token = "YOUR_REWARD_API_TOKEN";
    @SerializedName("module")
    @Expose
    protected String module;
    @SerializedName("action")
    @Expose
    protected String action;
}
