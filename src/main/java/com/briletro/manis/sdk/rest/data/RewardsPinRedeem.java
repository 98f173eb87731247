/*
 * Sends the voucher id and PIN as strings under "id" and "pin", with the coordinate header.
 * Response has no fields.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for redeeming a voucher with the store's PIN.
 */
public class RewardsPinRedeem {

    /**
     * pin is a String, so a PIN such as "0042" keeps its leading zeros.
     */
    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("pin")
        public String pin;

        public RequestBody(String id, String pin) {
            this.id = id;
            this.pin = pin;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * id and pin go out as given; the PIN is not trimmed or checked here.
         */
        public Request(double lat, double lon, String id, String pin) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id, pin);
        }
    }

    public static class Response {
    }
}
