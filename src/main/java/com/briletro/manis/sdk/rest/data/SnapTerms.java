/*
 * Request sends the coordinate header and an empty body; Response holds three texts that are read
 * through its getters.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply shape of the snap terms call: the points, the limit and the validity texts shown with a
 * snap.
 */
public class SnapTerms {

    /**
     * No fields, so Gson writes it as {}.
     */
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
         * All three are String, so the server's text is kept as sent, whether or not it is a
         * number; each is null when absent.
         */
        @Expose
        @SerializedName("point")
        public String point;

        @Expose
        @SerializedName("limit")
        public String limit;

        @Expose
        @SerializedName("validity")
        public String validity;

        public String getPoint() {
            return point;
        }

        public String getLimit() {
            return limit;
        }

        public String getValidity() {
            return validity;
        }
    }
}
