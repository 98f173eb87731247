/*
 * Request takes a prebuilt body of six values, the reward id as a number and five strings,
 * including a refcode of the kind RewardsRedeem.Response carries. The header comes from the
 * caller's coordinates. Response has no fields.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for closing a point redeem once the partner redemption succeeded.
 */
public class RewardsRedeemClose {

    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("refcode")
        public String refcode;

        @Expose
        @SerializedName("code")
        public String code;

        @Expose
        @SerializedName("sn")
        public String sn;

        /**
         * The Java name is transactionId and the JSON key is "transaction_id".
         */
        @Expose
        @SerializedName("transaction_id")
        public String transactionId;

        /**
         * A String, so the expiry is sent in whatever format the caller gives.
         */
        @Expose
        @SerializedName("expired")
        public String expired;

        /**
         * Five Strings in a row (refcode, code, sn, transactionId, expired), so swapped arguments
         * still compile. Keep this order at call sites.
         */
        public RequestBody(int id, String refcode, String code, String sn, String transactionId, String expired) {
            this.id = id;
            this.refcode = refcode;
            this.code = code;
            this.sn = sn;
            this.transactionId = transactionId;
            this.expired = expired;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = body;
        }
    }

    public static class Response {
    }
}
