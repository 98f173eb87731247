/*
 * The caller builds a RequestBody from the redeem's numeric id and its refcode and hands it to
 * Request, which adds a header built from the caller's coordinate; the empty Response makes Gson
 * drop every field of the reply.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for closing a point redeem whose partner redemption failed.
 */
public class RewardsRedeemCloseFailed {

    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("refcode")
        public String refcode;

        public RequestBody(int id, String refcode) {
            this.id = id;
            this.refcode = refcode;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * lat comes before lon; both are doubles, so swapping them still compiles.
         */
        public Request(double lat, double lon, RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = body;
        }
    }

    public static class Response {
    }
}
