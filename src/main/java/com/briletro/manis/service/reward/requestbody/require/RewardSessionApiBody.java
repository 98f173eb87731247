/*
 * Holds the common JSON fields for voucher request bodies that need the stored reward session. It
 * repeats RewardApiBody's fields rather than extending it, and adds the session value.
 */
package com.briletro.manis.service.reward.requestbody.require;

import android.content.Context;

import com.briletro.manis.preference.RewardSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardSessionApiBody {

    private RewardSession rewardSession;

    @SerializedName("token")
    @Expose
    protected String token = "YOUR_REWARD_API_TOKEN";
    @SerializedName("session")
    protected String session;
    @SerializedName("module")
    @Expose
    protected String module;
    @SerializedName("action")
    @Expose
    protected String action;

    public RewardSessionApiBody(Context context) {
        if (rewardSession == null)
            rewardSession = new RewardSession(context);

        // The session is read once, at construction, so a body built before the stored session
        // changes keeps the old value. Subclasses set module and action only after this
        // constructor returns.
        this.session = rewardSession.getSession();
    }
}
