/*
 * Builds the order-detail request for the voucher shopping cart. A Data carrying voucher id, bulk
 * id and quantity is nested under "data", and the base class supplies token, session, module and
 * action.
 */
package com.briletro.manis.service.reward.requestbody;

import android.content.Context;

import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.requestbody.require.RewardSessionApiBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardShoppingCartBody extends RewardSessionApiBody {

    @SerializedName("data")
    @Expose
    private Data data;

    public RewardShoppingCartBody(Context context, Data data) {
        super(context);
        this.module = RewardApiConfig.Module.VOUCHER;
        this.action = RewardApiConfig.Action.ORDER_DETAIL;
        this.data = data;
    }

    public static class Data {

        @SerializedName("voucherId")
        @Expose
        private String voucherId;
        @SerializedName("bulkId")
        @Expose
        private String bulkId;
        /**
         * This is a boxed Integer rather than an int. A quantity that was never set stays null and
         * is left out by Gson's default null handling, instead of being sent as 0.
         */
        @SerializedName("qty")
        @Expose
        private Integer qty;

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public void setBulkId(String bulkId) {
            this.bulkId = bulkId;
        }

        public void setQty(Integer qty) {
            this.qty = qty;
        }
    }

}
