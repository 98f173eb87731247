/*
 * One Request type serves both calls: the two-argument constructor leaves body unset for the
 * status call, and the five-argument one fills it for the answer. Response keeps only the "popup"
 * key.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes of the review prompt's status (review) and answer (review/post): happy and rate are "1"
 * or "0", feedback is the member's text or empty; both replies say whether the prompt is due.
 */
public class Review {

    /**
     * All three are Strings, so the flags go out quoted, as "1" rather than 1.
     */
    public static class RequestBody {
        @Expose
        @SerializedName("happy")
        public String happy;

        @Expose
        @SerializedName("rate")
        public String rate;

        @Expose
        @SerializedName("feedback")
        public String feedback;

        public RequestBody(String happy, String rate, String feedback) {
            this.happy = happy;
            this.rate = rate;
            this.feedback = feedback;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * The status call carries only the location header.
         */
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
        }

        /**
         * The arguments are positional strings in the order happy, rate, feedback, so swapping two
         * still compiles.
         */
        public Request(double lat, double lon, String happy, String rate, String feedback) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(happy, rate, feedback);
        }
    }

    public static class Response {
        /**
         * A primitive, so a reply without "popup" reads as false.
         */
        @Expose
        @SerializedName("popup")
        public boolean popup;
    }
}
