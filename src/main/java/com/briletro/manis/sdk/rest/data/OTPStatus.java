/*
 * Shapes the OTP-status check: the request carries only the coordinate and an empty body, and the
 * reply gives one boolean status.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPStatus {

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
         * Read from JSON key "skipped_status"; it stays false when the reply leaves that key out.
         */
        @SerializedName("skipped_status")
        @Expose
        public boolean skippedStatus;
    }
}
