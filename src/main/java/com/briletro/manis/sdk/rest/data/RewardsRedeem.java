/*
 * Request sends the reward id as a JSON number and an msisdn string, plus the coordinate header.
 * Response reads the "refcode" from the reply; RewardsRedeemClose's body has a refcode field of
 * the same name.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the first stage of a point redeem: the server takes the points and issues a
 * refcode for the partner redemption.
 */
public class RewardsRedeem {

    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("msisdn")
        public String msisdn;

        public RequestBody(int id, String msisdn) {
            this.id = id;
            this.msisdn = msisdn;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int id, String msisdn) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id, msisdn);
        }

        /**
         * Without an msisdn, the body sends an empty string under "msisdn" rather than leaving the
         * key out.
         */
        public Request(double lat, double lon, int id) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id, "");
        }
    }

    public static class Response {
        /**
         * Null when the reply has no "refcode" key.
         */
        @Expose
        @SerializedName("refcode")
        public String refcode;
    }
}
