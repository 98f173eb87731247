/*
 * Request sends only the coordinate header and an empty body; Response carries the saved rewards
 * and offers as two separate lists.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.Reward;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shapes for the saved items: the saved rewards and the saved offers.
 */
public class Saved {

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

    /**
     * Either list is null, not empty, when its key is missing from the reply.
     */
    public static class Response {
        @Expose
        @SerializedName("rewards")
        public ArrayList<Reward> rewards;

        @Expose
        @SerializedName("offers")
        public ArrayList<Offer> offers;
    }
}
