/*
 * Sends one id as a JSON string under "id" in the body, with a header built from the caller's
 * coordinates. RewardsPin.Request reuses it unchanged.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A call about one item by its id, from the caller's place.
 */
public class IdRequest extends BaseRequest<BaseHeaderRequest, IdRequest.RequestBody> {

    public static class RequestBody {

        /**
         * A String, unlike DeeplinkOffer's int id, so it goes out quoted.
         */
        @Expose
        @SerializedName("id")
        public String id;

        public RequestBody(String id) {
            this.id = id;
        }
    }

    public IdRequest(double lat, double lon, String id) {
        this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
        this.body = new RequestBody(id);
    }
}
