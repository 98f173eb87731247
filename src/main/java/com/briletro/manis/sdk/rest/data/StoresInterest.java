/*
 * Request builds the RequestBody from the interest id, page and limit and adds a coordinate
 * header; the reply is a PageResponse of StoreData.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.StoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the stores of one interest (stores/interest), nearest first, a page at a time.
 */
public class StoresInterest {

    public static class RequestBody {
        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("page")
        public int page;

        @Expose
        @SerializedName("limit")
        public int limit;

        public RequestBody(int id, int page, int limit) {
            this.id = id;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * id, page and limit are all int, so a swap still compiles; Request(lat, lon, 5, 1, 20)
         * asks for interest 5, page 1, 20 per page.
         */
        public Request(double lat, double lon, int id, int page, int limit) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id, page, limit);
        }
    }

    public static class Response extends PageResponse<StoreData> {
    }
}
