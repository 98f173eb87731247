/*
 * Request carries the caller's coordinates and a prebuilt body holding the offer id. Gson maps the
 * reply's "offer" and "store" keys onto Response, which is read through plain getters.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.StoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for opening an offer deeplink; the reply is the offer and its store.
 */
public class DeeplinkOffer {

    /**
     * The id is sent as a JSON number under "id".
     */
    public static class RequestBody {
        /**
         * Private, with no getter: only Gson reads it, through reflection, when writing the JSON.
         */
        @Expose
        @SerializedName("id")
        private int id;

        public RequestBody(int id) {
            this.id = id;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = body;
        }
    }

    public static class Response {
        @Expose
        @SerializedName("offer")
        public Offer offer;

        @Expose
        @SerializedName("store")
        public StoreData store;

        /**
         * Returns the field as Gson left it, which is null when the reply lacks "offer".
         */
        public Offer getOffer() {
            return offer;
        }

        public StoreData getStore() {
            return store;
        }
    }
}
