/*
 * Builds the request body for cancelling a voucher payment. Gson nests the order and purchase ids
 * under "data", next to the token, session, module and action set up through the base class.
 */
package com.briletro.manis.service.reward.requestbody;

import android.content.Context;

import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.requestbody.require.RewardSessionApiBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardCancelPaymentBody extends RewardSessionApiBody {

    @SerializedName("data")
    @Expose
    private Data data;

    public RewardCancelPaymentBody(Context context, Data data) {
        super(context);
        this.module = RewardApiConfig.Module.VOUCHER;
        this.action = RewardApiConfig.Action.CANCEL_PAYMENT;
        this.data = data;
    }

    public static class Data {

        /**
         * Both ids stay null until their setters run. Gson by default omits null fields, so an
         * unset id is simply absent from the JSON.
         */
        @SerializedName("orderId")
        @Expose
        private String orderId;
        @SerializedName("purchaseId")
        @Expose
        private String purchaseId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPurchaseId(String purchaseId) {
            this.purchaseId = purchaseId;
        }
    }
}
