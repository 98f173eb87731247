/*
 * Builds the body for the get-session call. Unlike the voucher bodies it extends RewardApiBody, so
 * it needs no Context and carries no session value. It sends only token, module and action, plus
 * the user id under "data".
 */
package com.briletro.manis.service.reward.requestbody;

import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.requestbody.require.RewardApiBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardSessionBody extends RewardApiBody {

    @SerializedName("data")
    @Expose
    private Data data;

    public RewardSessionBody(Data data) {
        this.data = data;
        this.module = RewardApiConfig.Module.SESSION;
        this.action = RewardApiConfig.Action.GET_SESSION;
    }

    public static class Data {

        @SerializedName("userId")
        @Expose
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
