/*
 * Request builds the body from the store's int id and adds a coordinate header; Response adds
 * nothing to StoreDetail, so the reply is parsed straight into StoreDetail's fields.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.StoreDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for one store's details (stores/detail): asked by the store's id, answered with its
 * description, contact, points, offers and rewards.
 */
public class StoresDetail {

    public static class RequestBody {
        /**
         * An int, unlike the String ids that the pin and redeem requests pass to IdRequest.
         */
        @Expose
        @SerializedName("id")
        public int id;

        public RequestBody(int id) {
            this.id = id;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int id) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id);
        }
    }

    public static class Response extends StoreDetail {
    }
}
