/*
 * Shapes the point-balance call: the request carries only a coordinate and an empty body, and it
 * is answered by a single point value.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountPoint {

    public static class RequestBody {

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    public static class Response {
        /**
         * Held as a long read from JSON key "point"; it stays 0 when the key is absent.
         */
        @SerializedName("point")
        @Expose
        public long point;

    }
}
