/*
 * Builds the JSON request body for the combo-deals voucher call. The caller fills a Data with the
 * bulk id and passes it with a Context, and Gson writes it under "data" beside the inherited
 * token, session, module and action.
 */
package com.briletro.manis.service.reward.requestbody;

import android.content.Context;

import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.requestbody.require.RewardSessionApiBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardBulkDetailBody extends RewardSessionApiBody {

    @SerializedName("data")
    @Expose
    private Data data;

    public RewardBulkDetailBody(Context context, Data data) {
        super(context);
        this.data = data;
        // These are assigned after super(context) has read the session, and they replace the null
        // module and action left by the base class.
        this.module = RewardApiConfig.Module.VOUCHER;
        this.action = RewardApiConfig.Action.COMBO_DEALS;
    }

    public static class Data {

        @SerializedName("bulkId")
        @Expose
        private String bulkId = "";

        public void setBulkId(String bulkId) {
            this.bulkId = bulkId;
        }

    }
}
