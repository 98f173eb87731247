package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for saving (pinning) an offer by its id.
 */
public class StoresOfferPin {

    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public String id;

        public RequestBody(String id) {
            this.id = id;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String id) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id);
        }
    }

    public static class Response {
    }
}
